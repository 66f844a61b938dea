/*
 * Fetches store detail from the BASE_URL server, sending the caller's JSON as the body and parsing
 * the reply's "Response" object into a CircumSvmDetailBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.bratevik.library.listener.HttpOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class CircumSvmDetailApi extends CircumBaseApi<CircumSvmDetailBean> {
    private JSONObject requestBodyJson = null;   //入参

    public CircumSvmDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, JSONObject requestBodyJson) {
        super(onNextListener, rxAppCompatActivity);
        // Caching is off and the progress flag is on.
        setCache(false);
        setShowProgress(true);
        this.requestBodyJson = requestBodyJson;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService GetService = retrofit.create(HttpGetService.class);
        // The like, share, complete and unlock requests also use this detail bean as their result
        // type, so all five replies are parsed into the same class.
        return GetService.getStoreDetailData(RequestBody.create(MediaType.parse("Content-type:application/json;charset=UTF-8"), requestBodyJson.toString()));

    }
}
