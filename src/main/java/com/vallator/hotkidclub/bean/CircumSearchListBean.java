/*
 * Gives ResponseBean this DataBean as T, so getData() returns both result lists; the list that the
 * finished search did not fill stays null.
 */
package com.vallator.hotkidclub.bean;

import java.util.List;

/**
 * A search answer: a keyword search fills search, a nearby search fills list.
 */
public class CircumSearchListBean extends ResponseBean<CircumSearchListBean.DataBean> {

    public static class DataBean {

        private List<SearchItemBean> search;
        private List<SearchItemBean> list;

        public List<SearchItemBean> getSearch() {
            return search;
        }

        public List<SearchItemBean> getList() {
            return list;
        }
    }
}
