/*
 * Builds the store-info request for the AbaseApi pipeline. The constructor keeps the JSON body
 * with caching turned off through setCache(false). getObservable then creates the HttpGetService
 * proxy and passes the body through encrypt to getStoreInfoData. The reply is typed as
 * StoreInfoBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class StoreInfoApi extends AbaseApi<StoreInfoBean> {

    private JSONObject requestBodyJson = null;

    public StoreInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject requestBodyJson) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        this.requestBodyJson = requestBodyJson;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService httpGetService = retrofit.create(HttpGetService.class);
        return httpGetService.getStoreInfoData(encrypt(requestBodyJson.toString()));
    }
}
