/*
 * Callbacks for search: one delivers CircumSearchKeyBean, two deliver the same
 * CircumSearchListBean type for results and store results, and two error callbacks each take a
 * message string.
 */
package com.vallator.hotkidclub.mvp.view;

import com.vallator.hotkidclub.bean.CircumSearchKeyBean;
import com.vallator.hotkidclub.bean.CircumSearchListBean;
import com.vallator.hotkidclub.mvpbase.BaseView;

public interface CircumSearchView extends BaseView {
    void onShowSuccess(CircumSearchKeyBean data);
    void onShowResutlSuccess(CircumSearchListBean data);
    void onShowStoreResutlSuccess(CircumSearchListBean data);
    void onShowError(String msg);
    void onShowDataError(String msg);
}
