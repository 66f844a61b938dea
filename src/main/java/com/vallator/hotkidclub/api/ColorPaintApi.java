/*
 * Posts the stored JSON parameters to gridMap/colour.ctrl, a route declared on HttpGetService,
 * after passing them through the inherited encrypt. It defines no call override, so reply handling
 * is inherited.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.ColorPaintBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class ColorPaintApi extends AbaseApi<ColorPaintBean> {

    private JSONObject requestBodyJson = null;//ColorPaint请求接口

    public ColorPaintApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        // Only the reference is kept, so edits to the JSONObject made before getObservable runs
        // still reach the request.
        this.requestBodyJson = data;
    }


    /**
     * ColorPaint数据
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        return service.getColorPaintData(encrypt(requestBodyJson.toString()));
    }


}
