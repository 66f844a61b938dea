/*
 * Requests player info for an account at a given position through PlayerInfoApi, and passes the
 * PlayerInfoBean or the error message to the delegate given with the call. getPlayerInfoData
 * stores the delegate before sending, and the shared listener reads it when the reply arrives.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.PlayerInfoApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.PlayerInfoBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MapInteractor {
    private IGetDataDelegate<PlayerInfoBean> mDelegate;

    @Inject
    public MapInteractor() {
    }

    private HttpOnNextListener<PlayerInfoBean> httpListener = new HttpOnNextListener<PlayerInfoBean>() {
        @Override
        public void onNext(PlayerInfoBean result) {
            //成功后，回调
            mDelegate.getDataSuccess(result);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mDelegate.getDataError(e.getMessage());
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }
    };

    /**
     * The delegate comes second in this signature, before the account id and coordinates, while
     * the other interactors here take it last.
     */
    public void getPlayerInfoData(BaseActivity activity, IGetDataDelegate<PlayerInfoBean> mDelegate, String accountId, String latitude, String longitude) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            params.put("accountId", accountId);
            // Latitude and longitude are sent as the strings given, so "31.23" stays a JSON
            // string, not a number.
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerInfoApi api = new PlayerInfoApi(httpListener,  activity,params );
        HttpManager.getInstance().doHttpDeal(api);
    }
}
