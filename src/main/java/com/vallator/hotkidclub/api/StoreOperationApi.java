/*
 * Builds the store-operation request. The JSON body given to the constructor, with caching off, is
 * turned into a string and passed through encrypt. getStoreOperationData sends it when the
 * AbaseApi pipeline calls getObservable.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class StoreOperationApi extends AbaseApi<StoreInfoBean> {

    private JSONObject requestBodyJson = null;

    public StoreOperationApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject requestBodyJson) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        this.requestBodyJson = requestBodyJson;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService httpGetService = retrofit.create(HttpGetService.class);
        // The reply is typed as StoreInfoBean, the same bean that the info and repair requests
        // use.
        return httpGetService.getStoreOperationData(encrypt(requestBodyJson.toString()));
    }
}
