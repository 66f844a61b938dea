/*
 * Loads global map data through GlobalMapApi with no request body, and passes the GlobalMapBean or
 * the error message to the delegate given on the latest call. The delegate is kept in a field so
 * the shared listener can find it when HttpManager reports back.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.GlobalMapApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.GlobalMapBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

public class GlobalMapInteractor {
    private IGetDataDelegate<GlobalMapBean> mDelegate;

    @Inject
    public GlobalMapInteractor() {
    }

    private HttpOnNextListener<GlobalMapBean> httpListener = new HttpOnNextListener<GlobalMapBean>() {
        @Override
        public void onNext(GlobalMapBean result) {
            //成功后，回调
            mDelegate.getDataSuccess(result);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mDelegate.getDataError(e.getMessage());
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }
    };

    public void loadGlobalMapData(BaseActivity activity,IGetDataDelegate<GlobalMapBean> mDelegate) {
        this.mDelegate = mDelegate;
        // The API is built from only the listener and the activity, with no JSON parameters.
        GlobalMapApi api = new GlobalMapApi(httpListener, activity);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
