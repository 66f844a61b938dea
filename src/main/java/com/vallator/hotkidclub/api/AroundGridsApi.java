/*
 * Fetches around-grid data from the game server, sending the given JSON encrypted and receiving an
 * AroundGridBean through AbaseApi.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.AroundGridBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class AroundGridsApi extends AbaseApi<AroundGridBean> {
    private JSONObject requestBodyJson = null;   //入参

    public AroundGridsApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, JSONObject requestBodyJson) {
        super(onNextListener, rxAppCompatActivity);
        // Responses for this request are not cached.
        setCache(false);
        this.requestBodyJson = requestBodyJson;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService GetService = retrofit.create(HttpGetService.class);
        // The JSON is turned into a string and passed through the inherited encrypt before the
        // call, so the object must be non-null by this point.
        return GetService.getAroundGridsData(encrypt(requestBodyJson.toString()));

    }
}
