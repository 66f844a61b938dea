/*
 * Builds a JSON body from an account id, channel, code and payment method, sends it through
 * DanmuAliPayApi via the shared HttpManager, and passes the resulting DanmuAliPayInfoBean or the
 * error message to a delegate the caller supplies. The delegate is stored in a field before the
 * request is handed off, and the one listener reads that field when a reply comes back.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.DanmuAliPayApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.DanmuAliPayInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuAliPayInteractor {
    /**
     * Set on every call and read only from the listener, so a reply goes to the delegate of the
     * most recent call.
     */
    private IGetDataDelegate<DanmuAliPayInfoBean> mDelegate;

    @Inject
    public DanmuAliPayInteractor() {
    }

    private HttpOnNextListener<DanmuAliPayInfoBean> httpListener = new HttpOnNextListener<DanmuAliPayInfoBean>() {
        @Override
        public void onNext(DanmuAliPayInfoBean result) {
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
            // Cached content goes only to the superclass, and the delegate hears nothing from this
            // path.
            super.onCacheNext(cache);
        }
    };

    public void getDanmuAliPayInfo(BaseActivity activity,String accountId,String channel,String code,String rmbTransactionMethod,IGetDataDelegate<DanmuAliPayInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            params.put("accountId",accountId);
            params.put("channel",channel);
            params.put("code",code);
            params.put("rmbTransactionMethod",rmbTransactionMethod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DanmuAliPayApi api = new DanmuAliPayApi(httpListener, activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
