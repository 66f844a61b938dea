/*
 * Loads the big map data with a parameterless GET to gang/bigMap.ctrl; it is the only request
 * class here that sends no body and keeps no JSON parameters.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.GlobalMapBean;
import com.bratevik.library.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GlobalMapApi extends AbaseApi<GlobalMapBean> {
    public GlobalMapApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        super(listener, rxAppCompatActivity);
        setCache(false);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        // Nothing goes through encrypt because the GET carries no body.
        return service.getGlobalMapData();
    }


}
