/*
 * Holds one list of SearchKeyBean entries; it is null until setSearchKeywords assigns it, and the
 * getter returns that same list.
 */
package com.vallator.hotkidclub.bean;

import java.util.List;

public class DefaultSearchKeysBean {


    private List<SearchKeyBean> searchKeywords;

    public List<SearchKeyBean> getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(List<SearchKeyBean> searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

}
