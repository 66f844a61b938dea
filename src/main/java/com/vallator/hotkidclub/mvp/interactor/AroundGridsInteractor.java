/*
 * Sends a latitude/longitude pair to the around-grids endpoint through HttpManager and hands the
 * parsed AroundGridBean back to a caller-supplied delegate. The one listener forwards a success to
 * the delegate and an error as its message. Each call overwrites the stored delegate, so while
 * calls overlap, every response reaches the delegate from the latest call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.AroundGridsApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.AroundGridBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AroundGridsInteractor {

    private IGetDataDelegate<AroundGridBean> mDelegate;

    private HttpOnNextListener<AroundGridBean> httpListener = new HttpOnNextListener<AroundGridBean>() {
        @Override
        public void onNext(AroundGridBean bean) {
            mDelegate.getDataSuccess(bean);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, then the delegate gets the message, which can be null
            // for a Throwable created without one.
            super.onError(e);
            mDelegate.getDataError(e.getMessage());
        }
    };

    @Inject
    public AroundGridsInteractor() {

    }

    public void getAroundGridsData(BaseActivity context, String lat, String lon, IGetDataDelegate<AroundGridBean> mDelegate){
        this.mDelegate = mDelegate;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lon", lon);
            jsonObject.put("lat", lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AroundGridsApi api = new AroundGridsApi(httpListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
