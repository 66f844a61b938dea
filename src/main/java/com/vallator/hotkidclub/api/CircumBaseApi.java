/*
 * Base class for BASE_URL requests whose reply wraps its payload in a "Response" object. That
 * inner object is checked for the not-logged-in code and then parsed by Gson into the subclass's
 * type argument.
 */
package com.vallator.hotkidclub.api;

import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.mvp.dialog.LostLoginDialog;
import com.bratevik.library.api.BaseApi;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 抽象Api基类
 */
public abstract class CircumBaseApi<T> extends BaseApi<T> {

    public CircumBaseApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setBaseUrl(HttpManager.BASE_URL);
        setCancel(false);
    }

    @Override
    public T call(ResponseBody o) {
        Gson gson = new Gson();
        JSONObject subObject = null;
        try {
            // Reading the body inside the try means I/O errors are caught alongside JSON errors.
            String responseBodyString = o.string();
            JSONObject jsonObject = new JSONObject(responseBodyString);
            subObject = jsonObject.optJSONObject("Response");
            // Code 40000 shows the lost-login dialog and returns null to the subscriber.
            if (subObject.getInt("code")==40000){
                LostLoginDialog.singleInstance().show(getRxAppCompatActivity(),"会员未登录，请返回首页登录");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the inner "Response" object is parsed, and the subclass must extend CircumBaseApi
        // directly with a concrete type.
        Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return gson.fromJson(subObject.toString(), type);
    }
}
