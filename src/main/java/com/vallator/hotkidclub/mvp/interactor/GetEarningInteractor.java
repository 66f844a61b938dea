/*
 * Requests earnings for a store by account id, earning key and store code through GetEarningApi,
 * and reports the returned StoreInfoBean or the failure message to the delegate supplied with the
 * call. The delegate lives in a field that is written before the request is handed to HttpManager
 * and read by the shared listener when the reply arrives.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.GetEarningApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEarningInteractor {
    private IGetDataDelegate<StoreInfoBean> mDelegate;

    @Inject
    public GetEarningInteractor() {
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
            // The base handling runs first, then only the message text is passed on. getMessage()
            // can be null, so delegates receive null for exceptions built without a message.
            mDelegate.getDataError(e.getMessage());
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }
    };

    public void getEarningData(BaseActivity activity,String accountId,String earningKey,String store_code,IGetDataDelegate<StoreInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            params.put("accountId",accountId);
            params.put("earning_key",earningKey);
            params.put("store_code",store_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetEarningApi api = new GetEarningApi(httpListener, activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
