/*
 * Typed through ResponseBean so the answer's data part is a DataBean, whose only content is the
 * list of SearchKeyBean entries, and which has no setter.
 */
package com.vallator.hotkidclub.bean;

import java.util.List;

/**
 * The recommended search places.
 */
public class CircumSearchKeyBean extends ResponseBean<CircumSearchKeyBean.DataBean> {

    public static class DataBean {

        private List<SearchKeyBean> searchKeywords;

        public List<SearchKeyBean> getSearchKeywords() {
            return searchKeywords;
        }
    }
}
