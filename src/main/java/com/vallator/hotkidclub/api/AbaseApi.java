/*
 * Base class for requests to the game server. It decrypts the response body to text, checks it for
 * the not-logged-in code, and then parses it with Gson into the subclass's type argument.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象Api基类
 */
public abstract class AbaseApi<T> extends BaseApi<T> {

    public AbaseApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setBaseUrl(HttpManager.GAME_URL);
    }


    @Override
    public T call(ResponseBody o) {

        Gson gson = new Gson();
        String str = decrypt(o).toString();

        try {
            JSONObject jsonObject = new JSONObject(str);
            // Code 40000 shows the lost-login dialog and returns null instead of a bean. A body
            // that is not JSON or lacks "code" only prints a stack trace and falls through to
            // Gson.
            if (jsonObject.getInt("code")==40000){
                LostLoginDialog.singleInstance().show(getRxAppCompatActivity(),"会员未登录，请返回首页登录");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Works only when the subclass extends AbaseApi directly with a concrete type, as
        // AroundGridsApi does with AroundGridBean.
        Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return gson.fromJson(str, type);
    }
}
