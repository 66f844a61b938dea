/*
 * Sends store-list, machine-detail and task requests from the view to two injected interactors,
 * and turns each asynchronous reply into a call on the attached CircumStoreView held in
 * mPresenterView, inherited from BasePresenterImpl. Every request except the like request passes
 * an anonymous IGetDataDelegate. A reply with code 10001 goes to the matching success callback,
 * and any other code sends the reply's sub_msg to a matching error callback. A transport failure
 * always goes to onShowError. Both interactor fields are set by member injection after
 * construction, so the instance must come from its injector before any request method runs.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import android.location.Location;
import android.util.Log;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.mvp.interactor.CircumStoreInteractor;
import com.vallator.hotkidclub.mvp.interactor.CircumSvmDetailInteractor;
import com.vallator.hotkidclub.mvp.presenter.CircumStorePresenter;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BasePresenterImpl;

import javax.inject.Inject;

public class CircumStoreActivityPresenterImpl extends BasePresenterImpl<CircumStoreView> implements CircumStorePresenter {

    /**
     * Used only by the store-list request; it stays null until the members injector assigns it,
     * because the constructor leaves it unset.
     */
    @Inject
    CircumStoreInteractor circumStoreInteractor;

    /**
     * Serves the detail, unlock, share, complete-task and like requests, so most of this presenter
     * depends on it.
     */
    @Inject
    CircumSvmDetailInteractor circumSvmDetailInteractor;

    /**
     * The empty constructor lets Dagger build the presenter; both interactor fields are filled in
     * afterwards.
     */
    @Inject
    public CircumStoreActivityPresenterImpl() {
    }


    @Override
    public void getCircumStoreListData(BaseActivity context, String centerLon, String centerLat, String searchLon, String searchLat) {

        circumStoreInteractor.getCircumStoreList(context, centerLon, centerLat, searchLon, searchLat, new IGetDataDelegate<CircumStoreListBean>() {
            @Override
            public void getDataSuccess(CircumStoreListBean data) {
                // Only code 10001 counts as success. Any other code sends sub_msg to the error
                // callback instead. Either is delivered only while a view is attached.
                if (data.getCode() == 10001) {
                    if (mPresenterView != null){
                        mPresenterView.onShowSuccess(data);
                    }
                } else if (mPresenterView != null) {
                    mPresenterView.onShowError(data.getSub_msg());
                }
            }

            // A failed call gives only a message, and it reaches the same onShowError that a
            // non-10001 code uses here, so the view cannot tell the two apart.
            @Override
            public void getDataError(String msg) {
                mPresenterView.onShowError(msg);
            }
        });
    }

    @Override
    public void getCircumSvmDetailData(BaseActivity context, String assetId, String assetType, Location location, boolean isUpdata) {

        circumSvmDetailInteractor.getCircumSvmDetail(context, assetId, assetType, location, new IGetDataDelegate<CircumSvmDetailBean>() {
            @Override
            public void getDataSuccess(CircumSvmDetailBean data) {
                if (data.getCode() == 10001) {
                    mPresenterView.onShowDetailSuccess(data, isUpdata);
                } else {
                    mPresenterView.onShowDataError(data.getSub_msg());
                }
            }

            @Override
            public void getDataError(String msg) {
                mPresenterView.onShowError(msg);
            }
        });
    }

    /**
     * The argument order here is latitude then longitude, the reverse of the store-list request.
     */
    public void getUnlockTaskData(BaseActivity context, String lat, String lon, String assetId, String taskKey) {
        circumSvmDetailInteractor.getUnlockTask(context, lat, lon, assetId, taskKey, new IGetDataDelegate<CircumSvmDetailBean>() {
            @Override
            public void getDataSuccess(CircumSvmDetailBean data) {
                if (data.getCode() == 10001) {
                    // The reply's data is dropped; the view learns only that the code was 10001.
                    mPresenterView.onShowUnlockTaskSuccess();
                } else {
                    mPresenterView.onShowUnlockTaskError(data.getSub_msg());
                }
            }

            @Override
            public void getDataError(String msg) {
                mPresenterView.onShowError(msg);
            }
        });

    }

    /**
     * type and taskKey go to the server, while isGuide is only captured and then returned to the
     * view together with type.
     */
    public void getShareTaskData(BaseActivity context, int type, int taskKey, boolean isGuide) {
        circumSvmDetailInteractor.getShareTaskData(context, type, taskKey, new IGetDataDelegate<CircumSvmDetailBean>() {
            @Override
            public void getDataSuccess(CircumSvmDetailBean data) {
                if (data.getCode() == 10001) {
                    mPresenterView.onShowShareTaskSuccess(data, isGuide, type);
                } else {
                    mPresenterView.onShowShareTaskError(data.getSub_msg());
                }
            }

            @Override
            public void getDataError(String msg) {
                mPresenterView.onShowError(msg);
            }
        });

    }

    public void getCompleteTaskData(BaseActivity context, String id) {
        // Logs at error level under the tag RxRetrofit every time a completion request starts.
        Log.e("RxRetrofit", "getCompleteTaskData");
        circumSvmDetailInteractor.getCompleteTaskData(context, id, new IGetDataDelegate<CircumSvmDetailBean>() {
            @Override
            public void getDataSuccess(CircumSvmDetailBean data) {
                if (data.getCode() == 10001) {
                    mPresenterView.onCompleteTaskSuccess(data);

                } else {
                    mPresenterView.onCompleteTaskError(data.getSub_msg());
                }
            }

            @Override
            public void getDataError(String msg) {
                mPresenterView.onShowError(msg);
            }

        });
    }


    /**
     * No delegate is passed, so neither success nor failure of the like update reaches the view.
     */
    public void setLikesData(BaseActivity activity, String assetId, String likeNum) {
        circumSvmDetailInteractor.setLikes(activity, assetId, likeNum);
    }



}
