/*
 * Sends a store hold request with numeric coordinates and game values, and passes the
 * StoreInfoBean result or the error message to a caller-supplied delegate. getStoreHoldData stores
 * the delegate, builds the JSON body and passes a StoreHoldApi wrapping the shared listener to
 * HttpManager. The listener reads the delegate field only when the response arrives, so it uses
 * whatever the latest call stored.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.StoreHoldApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreHoldInteractor {
    @Inject
    public StoreHoldInteractor() {
    }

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
            mDelegate.getDataError(e.getMessage());
        }
    };

    /**
     * lon and lat are sent as JSON numbers. gameKey and gameTime are put without null checks, and
     * org.json leaves out a key whose value is null.
     */
    public void getStoreHoldData(BaseActivity activity, String store_code, double lon, double lat, String gameKey, String gameTime, IGetDataDelegate<StoreInfoBean> mDelegate) {
        this.mDelegate =mDelegate;
        JSONObject data = new JSONObject();
        try {
            data.put("store_code", store_code);
            data.put("lon", lon);
            data.put("lat",lat );
            data.put("gameKey", gameKey);
            data.put("gameTime",gameTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().doHttpDeal(new StoreHoldApi(httpListener, activity, data));
    }
}
