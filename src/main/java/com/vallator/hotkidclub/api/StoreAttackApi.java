/*
 * Sends a store attack by posting the stored JSON parameters, passed through the inherited
 * encrypt, to store/offensive.ctrl, with the reply read as StoreInfoBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class StoreAttackApi extends AbaseApi<StoreInfoBean> {

    private JSONObject requestBodyJson = null;//餐厅详请-attack接口

    public StoreAttackApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        // Stored by reference, and getObservable serialises it at request time, so a null argument
        // fails only when the request is built.
        this.requestBodyJson = data;
    }


    /**
     * 餐厅详情-attackTeam数据
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        return service.getStoreAttackData(encrypt(requestBodyJson.toString()));
    }


}
