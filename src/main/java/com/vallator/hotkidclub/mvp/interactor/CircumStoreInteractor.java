/*
 * Fetches the store list around a centre point and a second search point, then delivers a
 * CircumStoreListBean to the delegate from the most recent call. The request body matches the
 * store request in CircumSearchListInteractor, but it goes to CircumStoreListApi and is parsed
 * into a different bean.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.CircumStoreListApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CircumStoreInteractor {

    private IGetDataDelegate<CircumStoreListBean> mDelegate;

    private HttpOnNextListener<CircumStoreListBean> httpListener = new HttpOnNextListener<CircumStoreListBean>() {
        @Override
        public void onNext(CircumStoreListBean bean) {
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
    public CircumStoreInteractor() {

    }

    public void getCircumStoreList(BaseActivity context, String centerLon, String centerLat, String searchLon, String searchLat, IGetDataDelegate<CircumStoreListBean> mDelegate){
        this.mDelegate = mDelegate;

        JSONObject jsonObject = new JSONObject();
        try {
            // Each value is concatenated onto "", so all four coordinates go out as strings, and a
            // null one is sent as "null".
            jsonObject.put("lon", "" + centerLon);
            jsonObject.put("lat", "" + centerLat);
            jsonObject.put("slidLon", "" + searchLon);
            jsonObject.put("slidLat", "" + searchLat);
            jsonObject.put("channel", "HKCAPP");
            // The page number is always 1; there is no parameter for later pages.
            jsonObject.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CircumStoreListApi api = new CircumStoreListApi(httpListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
