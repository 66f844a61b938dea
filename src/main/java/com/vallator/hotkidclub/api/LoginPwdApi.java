/*
 * Logs in by posting the stored JSON parameters, passed through the inherited encrypt, to
 * member/login/mobile.ctrl, with the reply typed as UserBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.UserBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginPwdApi extends AbaseApi<UserBean> {

    private JSONObject requestBodyJson = null;//当前登入请求参数

    public LoginPwdApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        // Held by reference until getObservable serialises it, so later changes to the JSONObject
        // still reach the login request.
        this.requestBodyJson = data;
    }


    /**
     * 登录数据
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        return service.loginIn(encrypt(requestBodyJson.toString()));
    }



}
