/*
 * Fetches player information by posting the stored JSON parameters, passed through the inherited
 * encrypt, to personal/player/info.ctrl, with the reply typed as PlayerInfoBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.PlayerInfoBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class PlayerInfoApi extends AbaseApi<PlayerInfoBean> {

    private JSONObject requestBodyJson = null;//PlayerInfo请求接口

    public PlayerInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        // Only the reference is kept, and the JSON is read when getObservable builds the request,
        // not here.
        this.requestBodyJson = data;
    }


    /**
     * PlayerInfo数据
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        return service.getPlayerInfoData(encrypt(requestBodyJson.toString()));
    }


}
