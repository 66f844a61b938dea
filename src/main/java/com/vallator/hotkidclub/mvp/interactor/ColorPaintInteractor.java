/*
 * Requests colour-paint data by serialising a ColorItemsBean with Gson, reparsing that text into a
 * JSONObject, and posting it through ColorPaintApi. The ColorPaintBean reply, or the error
 * message, goes to the delegate stored by the latest getColorPaintData call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.google.gson.Gson;
import com.vallator.hotkidclub.api.ColorPaintApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.ColorItemsBean;
import com.vallator.hotkidclub.bean.ColorPaintBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorPaintInteractor {

    private IGetDataDelegate<ColorPaintBean> mDelegate;

    private HttpOnNextListener<ColorPaintBean> httpListener = new HttpOnNextListener<ColorPaintBean>() {
        @Override
        public void onNext(ColorPaintBean bean) {
            mDelegate.getDataSuccess(bean);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mDelegate.getDataError(e.getMessage());
        }
    };

    @Inject
    public ColorPaintInteractor() {

    }

    public void getColorPaintData(BaseActivity context, ColorItemsBean req, IGetDataDelegate<ColorPaintBean> mDelegate){
        this.mDelegate = mDelegate;

        Gson gson = new Gson();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(req));

            // The send sits inside the try, so if the Gson text cannot be parsed as an object, no
            // request is made and the delegate never hears back.
            ColorPaintApi api = new ColorPaintApi(httpListener, context, jsonObject);
            HttpManager.getInstance().doHttpDeal(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
