/*
 * Requests the store list for a player and returns the parsed StoreListBean to a caller-supplied
 * delegate. loadStoreListData stores the delegate, builds a body keyed by player_id and passes a
 * StoreListApi that wraps the shared listener to HttpManager. When the response arrives, the
 * listener forwards the list or the error message to whichever delegate the latest call stored in
 * the field.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.api.StoreListApi;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.StoreListBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreListInteractor {
    @Inject
    public StoreListInteractor() {
    }

    /**
     * Shared by all requests on this instance; each call replaces it before sending.
     */
    private IGetDataDelegate<StoreListBean> mDelegate;
    private HttpOnNextListener<StoreListBean> httpListener = new HttpOnNextListener<StoreListBean>() {

        @Override
        public void onNext(StoreListBean storeListBean) {
            mDelegate.getDataSuccess(storeListBean);
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The base handling runs first, and then the delegate is given only the message text,
            // which can be null.
            mDelegate.getDataError(e.getMessage());
        }

    };

    public void loadStoreListData(BaseActivity activity, String player_id, IGetDataDelegate<StoreListBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject data = new JSONObject();
        try {
            // The request is keyed by player, not by store, for example {"player_id":"P1"}.
            data.put("player_id", player_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().doHttpDeal(new StoreListApi(httpListener, activity, data));
    }
}
