/*
 * Logs a user in with a mobile number and password through LoginPwdApi, and forwards the UserBean
 * or the error message to the delegate supplied with the call. The delegate is stored before the
 * request is sent, because the shared listener reads it when the server replies.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.LoginPwdApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.UserBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPwdInteractor {
    private IGetDataDelegate<UserBean> mDelegate;

    @Inject
    public LoginPwdInteractor() {
    }

    private HttpOnNextListener<UserBean> httpListener = new HttpOnNextListener<UserBean>() {
        @Override
        public void onNext(UserBean result) {
            //成功后，回调
            mDelegate.getDataSuccess(result);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed login reaches the delegate as message text only; the Throwable itself is
            // not passed on.
            mDelegate.getDataError(e.getMessage());
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }
    };

    public void loginIn(BaseActivity activity, String mobileNumber, String password, IGetDataDelegate<UserBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            params.put("mobileNumber",mobileNumber);
            // Channel is fixed to "APP" here, whereas the Danmu payment calls take it from the
            // caller.
            params.put("channel","APP");
            params.put("password",password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginPwdApi api = new LoginPwdApi(httpListener, activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
