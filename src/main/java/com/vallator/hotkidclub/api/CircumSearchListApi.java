/*
 * Posts a search query as JSON to the BASE_URL server and parses the reply's "Response" object
 * into a CircumSearchListBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.CircumSearchListBean;
import com.bratevik.library.listener.HttpOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class CircumSearchListApi extends CircumBaseApi<CircumSearchListBean> {
    private JSONObject requestBodyJson = null;   //入参

    public CircumSearchListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, JSONObject requestBodyJson) {
        super(onNextListener, rxAppCompatActivity);
        setCache(false);
        // Storing the JSON after the flag calls makes no difference, because the JSON is only read
        // when getObservable runs.
        this.requestBodyJson = requestBodyJson;
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService GetService = retrofit.create(HttpGetService.class);
        // Goes to getSearchData; CircumStoreSearchListApi returns the same bean type from a
        // different endpoint.
        return GetService.getSearchData(RequestBody.create(MediaType.parse("Content-type:application/json;charset=UTF-8"), requestBodyJson.toString()));

    }
}
