/*
 * Gives ResponseBean this DataBean as T; getData().getList() yields the points, or null when the
 * answer carries none.
 */
package com.vallator.hotkidclub.bean;

import java.util.List;

/**
 * The nearby list: the points around the asked point.
 */
public class CircumStoreListBean extends ResponseBean<CircumStoreListBean.DataBean> {

    public static class DataBean {

        private List<SearchItemBean> list;

        public List<SearchItemBean> getList() {
            return list;
        }
    }
}
