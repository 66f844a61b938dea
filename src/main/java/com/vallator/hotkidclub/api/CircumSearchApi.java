/*
 * Loads the store search keywords from the BASE_URL server, with no request body, into a
 * CircumSearchKeyBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.CircumSearchKeyBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class CircumSearchApi extends CircumBaseApi<CircumSearchKeyBean> {
    private JSONObject requestBodyJson = null;   //入参

    /**
     * Unlike the other Circum requests, no JSON is passed in, so requestBodyJson stays null.
     */
    public CircumSearchApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setCache(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService GetService = retrofit.create(HttpGetService.class);
        // The service method takes no arguments.
        return GetService.getStoreKeyWordsData();

    }
}
