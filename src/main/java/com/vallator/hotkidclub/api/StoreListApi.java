/*
 * Builds the store-list request for the AbaseApi pipeline, typed as StoreListBean. The constructor
 * keeps the JSON body with caching switched off, and getObservable sends the encrypted string form
 * of that body through getStoreListData.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.StoreListBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class StoreListApi extends AbaseApi<StoreListBean> {

    private JSONObject requestBodyJson = null;

    public StoreListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject requestBodyJson) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        this.requestBodyJson = requestBodyJson;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService httpGetService = retrofit.create(HttpGetService.class);
        // A null body is accepted by the constructor and only fails here, when toString throws a
        // NullPointerException.
        return httpGetService.getStoreListData(encrypt(requestBodyJson.toString()));
    }
}
