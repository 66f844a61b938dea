/*
 * Sends an account id and gang_key through PlayerAddApi, and passes the PlayerAddBean or the error
 * message to the delegate supplied with the call. The delegate is stored in a field first, because
 * the single listener reads it when HttpManager reports the result.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.PlayerAddApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.PlayerAddBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAddInteractor {
    /**
     * Replaced on each call, so if two requests overlap, both callbacks go to whichever delegate
     * was stored last.
     */
    private IGetDataDelegate<PlayerAddBean> mDelegate;

    @Inject
    public PlayerAddInteractor() {
    }

    private HttpOnNextListener<PlayerAddBean> httpListener = new HttpOnNextListener<PlayerAddBean>() {
        @Override
        public void onNext(PlayerAddBean result) {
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
            // Cached content is left to the superclass and not forwarded to the delegate.
            super.onCacheNext(cache);
        }
    };

    public void getPlayerAddData(BaseActivity activity,String accountId,String gang_key,IGetDataDelegate<PlayerAddBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            params.put("accountId",accountId);
            params.put("gang_key",gang_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerAddApi api = new PlayerAddApi(httpListener,  activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
