/*
 * Serves the search screen. Each request goes to one of two injected interactors, and the reply
 * goes to the CircumSearchView held in the inherited mPresenterView. A bean code of 10001 counts
 * as success; any other code sends the bean's sub_msg to the view. Keyword data uses onShowSuccess
 * and onShowError, and both list requests report rejected replies through onShowDataError. Error
 * strings from the store list go to onShowError. Only the store-list success callback tolerates a
 * missing view.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import com.amap.api.services.core.LatLonPoint;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.CircumSearchKeyBean;
import com.vallator.hotkidclub.bean.CircumSearchListBean;
import com.vallator.hotkidclub.mvp.interactor.CircumSearchInteractor;
import com.vallator.hotkidclub.mvp.interactor.CircumSearchListInteractor;
import com.vallator.hotkidclub.mvp.presenter.CircumSearchPresenter;
import com.vallator.hotkidclub.mvp.view.CircumSearchView;
import com.vallator.hotkidclub.mvpbase.BasePresenterImpl;

import javax.inject.Inject;

public class CircumSearchActivityPresenterImpl extends BasePresenterImpl<CircumSearchView> implements CircumSearchPresenter {

    /**
     * Used only by getCircumSearchData.
     */
    @Inject
    CircumSearchInteractor circumSearchInteractor;
    /**
     * Used by both list requests, so getCircumSearchListData and getCircumStoreListData share this
     * one instance.
     */
    @Inject
    CircumSearchListInteractor circumSearchListInteractor;

    @Inject
    public CircumSearchActivityPresenterImpl() {
    }

    @Override
    public void getCircumSearchData(BaseActivity activity) {
        circumSearchInteractor.getCircumSearch(activity, new IGetDataDelegate<CircumSearchKeyBean>() {
            @Override
            public void getDataSuccess(CircumSearchKeyBean bean) {
                if (bean.getCode() == 10001) {
                    mPresenterView.onShowSuccess(bean);
                } else {
                    mPresenterView.onShowError(bean.getSub_msg());
                }
            }

            @Override
            public void getDataError(String e) {
                mPresenterView.onShowError(e);
            }
        });
    }

    @Override
    public void getCircumSearchListData(BaseActivity activity, String keyword, String centerLon, String centerLat, LatLonPoint currentPoint) {
        // The LatLonPoint is passed on next to the string center coordinates; this presenter does
        // no coordinate work of its own.
        circumSearchListInteractor.getCircumSearchList(activity, keyword, centerLon, centerLat, currentPoint, new IGetDataDelegate<CircumSearchListBean>() {
            @Override
            public void getDataSuccess(CircumSearchListBean bean) {
                if (bean.getCode() == 10001) {
                    // On code 10001 the CircumSearchListBean goes to onShowResutlSuccess. The
                    // store list uses the same bean type but lands in onShowStoreResutlSuccess,
                    // which keeps the two result kinds apart for the view.
                    mPresenterView.onShowResutlSuccess(bean);
                } else {
                    mPresenterView.onShowDataError(bean.getSub_msg());
                }
            }

            @Override
            public void getDataError(String e) {
                // For this list, error strings take the same onShowDataError path as rejected
                // replies.
                mPresenterView.onShowDataError(e);
            }
        });
    }

    @Override
    public void getCircumStoreListData(BaseActivity activity, String centerLon, String centerLat, String searchLon, String searchLat) {
        // Passes the center pair and then the search pair, each as longitude then latitude, to the
        // shared list interactor.
        circumSearchListInteractor.getCircumStoreList(activity, centerLon, centerLat, searchLon,searchLat, new IGetDataDelegate<CircumSearchListBean>() {
            @Override
            public void getDataSuccess(CircumSearchListBean bean) {
                if (bean.getCode() == 10001) {
                    // A result is discarded if no view is set when it arrives.
                    if (mPresenterView != null) {
                        mPresenterView.onShowStoreResutlSuccess(bean);
                    }
                } else if (mPresenterView != null) {
                    mPresenterView.onShowDataError(bean.getSub_msg());
                }
            }

            @Override
            public void getDataError(String e) {
                // Unlike a rejected reply, an error string here goes to onShowError rather than
                // onShowDataError.
                mPresenterView.onShowError(e);
            }
        });
    }

}
