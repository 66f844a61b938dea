/*
 * Loads the details of one store by its code and delivers the StoreInfoBean result to a
 * caller-supplied delegate. loadStoreInfoData saves the delegate, builds a one-key JSON body and
 * passes a StoreInfoApi that wraps the shared listener to HttpManager. The listener forwards the
 * bean on success, or the error message on failure, to the delegate saved by the latest call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.StoreInfoApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreInfoInteractor {
    @Inject
    public StoreInfoInteractor() {
    }

    /**
     * Written by each load, so a slower earlier response is delivered to the delegate of the most
     * recent call.
     */
    private IGetDataDelegate<StoreInfoBean> mDelegate;
    private HttpOnNextListener<StoreInfoBean> httpListener = new HttpOnNextListener<StoreInfoBean>() {

        @Override
        public void onNext(StoreInfoBean storeInfoBean) {
            mDelegate.getDataSuccess(storeInfoBean);
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The delegate receives only getMessage(), which may be null.
            mDelegate.getDataError(e.getMessage());
        }
    };

    public void loadStoreInfoData(BaseActivity activity, String code, IGetDataDelegate<StoreInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject data = new JSONObject();
        try {
            // The body holds just store_code, for example {"store_code":"S1"}.
            data.put("store_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().doHttpDeal(new StoreInfoApi(httpListener, activity, data));
    }

}
