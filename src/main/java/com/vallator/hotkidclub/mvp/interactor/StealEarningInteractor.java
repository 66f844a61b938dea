/*
 * Sends a store code, an earning key and the caller's coordinates through StealEarningApi, and
 * reports the returned StoreInfoBean or the error message to the delegate of the latest call. The
 * delegate is stored in a field before the request is handed to HttpManager, and the shared
 * listener reads it when the reply arrives.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.StealEarningApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StealEarningInteractor {
    private IGetDataDelegate<StoreInfoBean> mDelegate;

    @Inject
    public StealEarningInteractor() {
    }

    private HttpOnNextListener<StoreInfoBean> httpListener = new HttpOnNextListener<StoreInfoBean>() {
        @Override
        public void onNext(StoreInfoBean result) {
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

    public void stealEarningData(BaseActivity activity,String storeCode,String earningKey,double lon,double lat,IGetDataDelegate<StoreInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            params.put("store_code",storeCode);
            params.put("earning_key",earningKey);
            // Coordinates go out as JSON numbers. A NaN or infinite value makes put throw
            // JSONException, so for a NaN lon the request is still sent, but without lon and lat.
            params.put("lon",lon);
            params.put("lat",lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StealEarningApi api = new StealEarningApi(httpListener,  activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
