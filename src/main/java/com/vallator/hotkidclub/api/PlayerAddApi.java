/*
 * Posts the stored JSON parameters, passed through the inherited encrypt, to player/add.ctrl and
 * types the reply as PlayerAddBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.PlayerAddBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class PlayerAddApi extends AbaseApi<PlayerAddBean> {

    private JSONObject requestBodyJson = null;//PlayerAdd请求接口

    public PlayerAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        this.requestBodyJson = data;
    }


    /**
     * PlayerAdd数据
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        // toString runs on each request, so each call re-reads requestBodyJson, and a null object
        // given to the constructor fails here.
        return service.getPlayerAddData(encrypt(requestBodyJson.toString()));
    }


}
