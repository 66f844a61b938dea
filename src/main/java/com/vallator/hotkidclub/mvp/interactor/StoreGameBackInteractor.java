/*
 * Sends a store game result for a store code to the server and hands the resulting StoreInfoBean
 * to a caller-supplied delegate. getStoreGameBackData stores the delegate, builds a JSON body that
 * holds only the fields the caller supplied, and passes a StoreGameApi wrapping the shared
 * listener to HttpManager. On success the listener forwards the bean, and on failure it forwards
 * the error message, in both cases to the delegate from the latest call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.StoreGameApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreGameBackInteractor {
    @Inject
    public StoreGameBackInteractor() {
    }

    /**
     * Replaced by each call, so overlapping requests on one instance all report to the last
     * caller's delegate.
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

    /**
     * Example: code "S1", gameKey "k", with gameTime and turnTableCode null, gives the body
     * {"store_code":"S1","gameKey":"k"}.
     */
    public void getStoreGameBackData(BaseActivity activity, String code, String gameTime, String gameKey,
            String turnTableCode, IGetDataDelegate<StoreInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject data = new JSONObject();
        try {
            data.put("store_code", code);
            // optional fields are only sent when given
            if (gameTime != null) {
                data.put("gameTime", gameTime);
            }
            if (gameKey != null) {
                data.put("gameKey", gameKey);
            }
            if (turnTableCode != null) {
                data.put("turnTableCode", turnTableCode);
            }
        } catch (JSONException e) {
            // If put fails, the trace is printed and the request still goes out with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }
        HttpManager.getInstance().doHttpDeal(new StoreGameApi(httpListener, activity, data));
    }
}
