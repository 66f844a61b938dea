/*
 * Steals store earnings by posting the stored JSON parameters, passed through the inherited
 * encrypt, to store/steal.ctrl. The reply shares the StoreInfoBean type with the earning and store
 * action requests.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class StealEarningApi extends AbaseApi<StoreInfoBean> {


    private JSONObject requestBodyJson = null;//steal earn list接口

    public StealEarningApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        this.requestBodyJson = data;
    }


    /**
     * steal Earn数据
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        // The JSON text is taken at this moment, so edits made to the JSONObject after
        // construction are included.
        return service.stealEarningsData(encrypt(requestBodyJson.toString()));
    }


}
