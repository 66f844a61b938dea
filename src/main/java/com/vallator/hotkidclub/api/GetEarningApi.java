/*
 * Requests store earnings by posting the stored JSON parameters, run through the inherited
 * encrypt, to store/earning/click.ctrl. The reply is typed as StoreInfoBean, which five other
 * request classes here share.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class GetEarningApi extends AbaseApi<StoreInfoBean> {

    private JSONObject requestBodyJson = null;//店铺收益请求接口

    public GetEarningApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        // The JSONObject is held by reference and is only serialised when getObservable runs.
        this.requestBodyJson = data;
    }


    /**
     * 店铺收益
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        return service.getEarningsData(encrypt(requestBodyJson.toString()));
    }


}
