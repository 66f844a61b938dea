/*
 * Places a danmu order by turning a DanmuBean into JSON with Gson, parsing that text into a
 * JSONObject, and posting it through DanmuOrderPlaceApi. The response arrives as a DanmuOrderBean
 * and goes to the delegate stored by the latest orderPlace call. Errors reach that delegate as
 * their message.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.google.gson.Gson;
import com.vallator.hotkidclub.api.DanmuOrderPlaceApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.DanmuOrderBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CircumDanmuOrderInteractor {

    private IGetDataDelegate<DanmuOrderBean> mDelegate;

    private HttpOnNextListener<DanmuOrderBean> httpListener = new HttpOnNextListener<DanmuOrderBean>() {
        @Override
        public void onNext(DanmuOrderBean bean) {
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
    public CircumDanmuOrderInteractor() {

    }

    public void orderPlace(BaseActivity context, DanmuBean req, IGetDataDelegate<DanmuOrderBean> mDelegate){
        this.mDelegate = mDelegate;

        Gson gson = new Gson();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(req));

            // The request is built inside the try, so if the Gson output cannot be parsed, nothing
            // is sent and the delegate is never called.
            DanmuOrderPlaceApi api = new DanmuOrderPlaceApi(httpListener, context, jsonObject);
            HttpManager.getInstance().doHttpDeal(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
