/*
 * Sends two kinds of nearby-search request: a store list around a centre point and a keyword
 * search. Both report a CircumSearchListBean through one shared listener. The two methods write
 * the same mDelegate field, so if one request is still pending when the other starts, both results
 * go to the second caller's delegate. Bodies are plain JSONObjects posted through HttpManager.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.amap.api.services.core.LatLonPoint;
import com.vallator.hotkidclub.api.CircumSearchListApi;
import com.vallator.hotkidclub.api.CircumStoreSearchListApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.CircumSearchListBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CircumSearchListInteractor {

    private IGetDataDelegate<CircumSearchListBean> mDelegate;

    private HttpOnNextListener<CircumSearchListBean> httpListener = new HttpOnNextListener<CircumSearchListBean>() {
        @Override
        public void onNext(CircumSearchListBean bean) {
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
    public CircumSearchListInteractor() {

    }

    public void getCircumStoreList(BaseActivity context, String centerLon, String centerLat, String searchLon, String searchLat,IGetDataDelegate<CircumSearchListBean> mDelegate){
        this.mDelegate = mDelegate;

        JSONObject jsonObject = new JSONObject();
        try {
            // The "" + concatenation sends every coordinate as text, and a null argument becomes
            // the string "null" rather than a missing key.
            jsonObject.put("lon", "" + centerLon);
            jsonObject.put("lat", "" + centerLat);
            jsonObject.put("slidLon", "" + searchLon);
            jsonObject.put("slidLat", "" + searchLat);
            // The channel is a fixed tag, and page is always the number 1, so this call fetches
            // only the first page.
            jsonObject.put("channel", "HKCAPP");
            jsonObject.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Although this method posts to the store-search endpoint, its reply is still parsed as
        // CircumSearchListBean.
        CircumStoreSearchListApi api = new CircumStoreSearchListApi(httpListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }

    public void getCircumSearchList(BaseActivity context, String keyword, String centerLon, String centerLat, LatLonPoint latlonPoint, IGetDataDelegate<CircumSearchListBean> mDelegate){
        this.mDelegate = mDelegate;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keywords", keyword);
            jsonObject.put("lat", centerLat);
            jsonObject.put("lon", centerLon);
            // Coordinates come from the point's doubles as text, for example 31.2 becomes "31.2";
            // latlonPoint must be non-null. keyword and the centre values go in unchanged, and a
            // JSONObject put with a null value drops that key.
            jsonObject.put("slidLat", "" + latlonPoint.getLatitude());
            jsonObject.put("slidLon", "" + latlonPoint.getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CircumSearchListApi api = new CircumSearchListApi(httpListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
