/*
 * Sends a store code with a latitude and longitude through StoreAllyRepairApi, and passes the
 * StoreInfoBean or the error message to the delegate given with the call. The delegate is written
 * to a field before sending, because the shared listener reads it once the reply comes back, and a
 * later call replaces it.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.StoreAllyRepairApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAllyRepairInteractor {
    private IGetDataDelegate<StoreInfoBean> mDelegate;

    @Inject
    public StoreAllyRepairInteractor() {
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
            // The delegate gets only the message, which is null for exceptions created without
            // one.
            mDelegate.getDataError(e.getMessage());
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }
    };

    public void getStoreAllyRepairData(BaseActivity activity,String store_code,String lat,String lon,IGetDataDelegate<StoreInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            params.put("store_code",store_code);
            // Coordinates are sent as the given strings, unlike StealEarningInteractor, which
            // sends doubles; here the parameters arrive lat before lon.
            params.put("lat",lat);
            params.put("lon",lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StoreAllyRepairApi api = new StoreAllyRepairApi(httpListener, activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
