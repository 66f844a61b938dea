/*
 * Sends an operation on a store, together with numeric coordinates, and reports the StoreInfoBean
 * result or the error message to a caller-supplied delegate. getStoreOperationData stores the
 * delegate, builds the JSON body and passes a StoreOperationApi wrapping the shared listener to
 * HttpManager. The listener looks up the delegate field only when the response arrives, so
 * overlapping calls report to the latest delegate.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.StoreOperationApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreOperationInteractor {
    @Inject
    public StoreOperationInteractor() {
    }

    /**
     * Replaced by every call, and read by the listener only when a response arrives.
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
            mDelegate.getDataError(e.getMessage());
        }
    };

    public void getStoreOperationData(BaseActivity activity, String store_code, String operation, double lon,
            double lat, IGetDataDelegate<StoreInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject data = new JSONObject();
        try {
            data.put("store_code", store_code);
            data.put("operation", operation);
            // Coordinates are stored as JSON numbers, not strings.
            data.put("lon", lon);
            data.put("lat", lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().doHttpDeal(new StoreOperationApi(httpListener, activity, data));
    }
}
