/*
 * Sends a danmu payment request as plain JSON to order/pay.ctrl and turns the reply into a
 * DanmuAliPayInfoBean. The constructor fixes the base URL and stores the parameters, and
 * getObservable serialises them into a request body. call reads the Response object from the reply
 * and shows the login dialog on code 40000; otherwise it maps that object with Gson.
 */
package com.vallator.hotkidclub.api;

import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.DanmuAliPayInfoBean;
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

public class DanmuAliPayApi extends BaseApi<DanmuAliPayInfoBean> {


    private JSONObject requestBodyJson = null;//当前弹幕支付请求参数

    public DanmuAliPayApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        //弹幕支付地址
        setBaseUrl(HttpManager.BASE_URL);

        setCache(false);
        this.requestBodyJson = data;
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService ajaxService = retrofit.create(HttpGetService.class);
        // Unlike the AbaseApi classes, this one builds the body straight from the raw JSON text
        // rather than via encrypt.
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-type:application/json;charset=UTF-8"), requestBodyJson.toString());

        return ajaxService.orderPay(requestBody);
    }

    @Override
    public DanmuAliPayInfoBean call(ResponseBody response) {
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

        // The target class comes from this class's generic superclass,
        // BaseApi<DanmuAliPayInfoBean>, so index 0 is DanmuAliPayInfoBean. This works only while
        // the class extends BaseApi directly with a concrete type argument.
        return (DanmuAliPayInfoBean) gson.fromJson(Response.toString(), ((Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
    }
}
