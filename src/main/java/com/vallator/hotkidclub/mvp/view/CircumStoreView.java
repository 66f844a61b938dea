/*
 * Callbacks that CircumStoreActivityPresenterImpl calls: one success method for each request, and
 * task-specific error methods for unlock, share and completion. onShowError receives transport
 * failures and rejected store-list replies, while onShowDataError receives rejected detail
 * replies.
 */
package com.vallator.hotkidclub.mvp.view;

import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.mvpbase.BaseView;

public interface CircumStoreView extends BaseView {

    void onShowSuccess(CircumStoreListBean data);

    /**
     * isUpdata is the same flag the caller passed to the detail request, returned here without
     * change.
     */
    void onShowDetailSuccess(CircumSvmDetailBean data, boolean isUpdata);

    void onShowUnlockTaskError(String msg);

    void onShowUnlockTaskSuccess();


    void onShowError(String msg);

    void onShowDataError(String msg);

    void onShowShareTaskSuccess(CircumSvmDetailBean data, boolean isGuide, int type);

    void onShowShareTaskError(String msg);

    void onCompleteTaskSuccess(CircumSvmDetailBean data);

    void onCompleteTaskError(String msg);
}
