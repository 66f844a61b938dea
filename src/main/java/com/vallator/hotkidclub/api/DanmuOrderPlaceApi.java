/*
 * Places a danmu order by posting the stored JSON, without encrypt, to order/place.ctrl and maps
 * the reply into a DanmuOrderBean. getObservable builds the body from the parameters at call time.
 * call pulls the Response object out of the reply and, on code 40000, opens the login dialog and
 * yields null; otherwise it hands that object to Gson.
 */
package com.vallator.hotkidclub.api;

import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.DanmuOrderBean;
import com.vallator.hotkidclub.mvp.dialog.LostLoginDialog;
import com.bratevik.library.api.BaseApi;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import java.lang.reflect.ParameterizedType;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class DanmuOrderPlaceApi extends BaseApi<DanmuOrderBean> {

    private JSONObject requestBodyJson = null;//当前弹幕下单请求参数

    public DanmuOrderPlaceApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        //弹幕下单地址
        setBaseUrl(HttpManager.BASE_URL);
        setCache(false);
        // This is the only class here that asks for the progress indicator, set in the constructor
        // before any request is built.
        setShowProgress(true);
        this.requestBodyJson = data;

    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService ajaxService = retrofit.create(HttpGetService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-type:application/json;charset=UTF-8"), requestBodyJson.toString());
        return ajaxService.orderPlace(requestBody);
    }

    @Override
    public DanmuOrderBean call(ResponseBody response) {
        Gson gson = new Gson();
        JSONObject Response = null;
        try {
            String string = response.string();
            JSONObject jsonObject = new JSONObject(string);
            Response = jsonObject.optJSONObject("Response");
            //40000钥匙不在有效期内提示用户先登录
            int code = Response.getInt("code");
            if (code == 40000) {

                LostLoginDialog.singleInstance().show(getRxAppCompatActivity(), "会员未登录，请返回首页登录");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gson's target class comes from the generic superclass type argument, here
        // DanmuOrderBean, so the class must extend BaseApi directly with a concrete type.
        return (DanmuOrderBean) gson.fromJson(Response.toString(), ((Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
    }
}
