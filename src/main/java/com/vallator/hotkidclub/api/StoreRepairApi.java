/*
 * Builds the store-repair request. It keeps a JSON body with caching off, then encrypts the body's
 * string form and sends it through getStoreRepaireData when getObservable runs. The reply is
 * parsed as StoreInfoBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class StoreRepairApi extends AbaseApi<StoreInfoBean> {

    private JSONObject requestBodyJson = null;

    public StoreRepairApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject requestBodyJson) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        this.requestBodyJson = requestBodyJson;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService httpGetService = retrofit.create(HttpGetService.class);
        // The HttpGetService proxy is created from whichever Retrofit instance the pipeline passes
        // in on each call.
        return httpGetService.getStoreRepaireData(encrypt(requestBodyJson.toString()));
    }
}
