/*
 * Calls the same store-list endpoint as CircumStoreListApi but parses the reply's "Response"
 * object into a CircumSearchListBean.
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

public class CircumStoreSearchListApi extends CircumBaseApi<CircumSearchListBean> {
    private JSONObject requestBodyJson = null;   //入参

    public CircumStoreSearchListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, JSONObject requestBodyJson) {
        super(onNextListener, rxAppCompatActivity);
        // Settings match CircumStoreListApi: no cache, and no progress flag set.
        setCache(false);
        this.requestBodyJson = requestBodyJson;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService GetService = retrofit.create(HttpGetService.class);
        // Whether the reply fits CircumSearchListBean depends on the server; Gson leaves fields it
        // cannot match at their defaults.
        return GetService.getCircumStoreListData(RequestBody.create(MediaType.parse("Content-type:application/json;charset=UTF-8"), requestBodyJson.toString()));

    }
}
