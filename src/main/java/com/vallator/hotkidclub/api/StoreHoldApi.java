/*
 * Sends a store hold action by posting the stored JSON parameters, passed through the inherited
 * encrypt, to store/hold.ctrl, with the reply read as StoreInfoBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class StoreHoldApi extends AbaseApi<StoreInfoBean> {


    private JSONObject requestBodyJson = null;//固守接口

    public StoreHoldApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        // Only the reference is stored, and toString in getObservable reads the parameters when
        // the request is built.
        this.requestBodyJson = data;
    }


    /**
     * 固守数据
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        return service.getStoreHoldData(encrypt(requestBodyJson.toString()));
    }


}
