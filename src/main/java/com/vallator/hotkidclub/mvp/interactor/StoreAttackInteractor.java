/*
 * Sends a store attack request for a store code and its coordinates, and reports the resulting
 * StoreInfoBean to a caller-supplied delegate. getStoreAttackData saves the delegate, builds the
 * JSON body and passes a StoreAttackApi that wraps the shared listener to HttpManager. The
 * listener later forwards either the bean or the error message to the delegate stored most
 * recently.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.StoreAttackApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAttackInteractor {
    @Inject
    public StoreAttackInteractor() {
    }

    /**
     * Each request overwrites this field, so a response that arrives after a newer call goes to
     * the newer caller's delegate.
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
            // The base handling runs first, and then the delegate gets only the message text,
            // which is null for an exception built without one.
            mDelegate.getDataError(e.getMessage());
        }
    };

    public void getStoreAttackData(BaseActivity activity, String store_code, String lat, String lon,
            IGetDataDelegate<StoreInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject data = new JSONObject();
        try {
            data.put("store_code", store_code);
            // lat and lon are sent as strings just as the caller gave them.
            data.put("lat", lat);
            data.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().doHttpDeal(new StoreAttackApi(httpListener, activity, data));
    }
}
