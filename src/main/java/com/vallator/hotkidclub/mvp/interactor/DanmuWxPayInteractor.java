/*
 * Sends the account id, channel, code and payment method through DanmuWxPayApi and hands the
 * DanmuWxPayInfoBean or the error message back to the delegate given on the latest call. Unlike
 * the Alipay call, the account id goes out as a JSON number, so a non-numeric id stops the call
 * before any request is made.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.DanmuWxPayApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.DanmuWxPayInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuWxPayInteractor {
    private IGetDataDelegate<DanmuWxPayInfoBean> mDelegate;

    @Inject
    public DanmuWxPayInteractor() {
    }

    private HttpOnNextListener<DanmuWxPayInfoBean> httpListener = new HttpOnNextListener<DanmuWxPayInfoBean>() {
        @Override
        public void onNext(DanmuWxPayInfoBean result) {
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

    public void getDanmuWxPayInfo(BaseActivity activity,String accountId,String channel,String code,String rmbTransactionMethod,IGetDataDelegate<DanmuWxPayInfoBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            // Integer.parseInt turns "42" into the number 42. A null, blank or "abc" id throws
            // NumberFormatException, which the JSONException catch does not handle, so the method
            // exits with mDelegate already replaced and no request sent.
            params.put("accountId", Integer.parseInt(accountId));
            params.put("channel",channel);
            params.put("code",code);
            params.put("rmbTransactionMethod",rmbTransactionMethod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DanmuWxPayApi api = new DanmuWxPayApi(httpListener, activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
