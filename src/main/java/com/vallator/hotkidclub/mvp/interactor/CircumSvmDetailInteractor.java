/*
 * Handles the requests of an asset detail screen: loading the detail, unlocking a task, sharing,
 * completing a task and sending likes. Every request builds a JSONObject and posts it with
 * HttpManager.getInstance().doHttpDeal. The detail, unlock, share and complete calls each store
 * their delegate in mDelegate and use httpListener, which reads that field when a response
 * arrives. A likes request uses a separate local listener and leaves mDelegate untouched.
 */
package com.vallator.hotkidclub.mvp.interactor;

import android.location.Location;
import android.util.Log;

import com.vallator.hotkidclub.api.CircumCompleteTaskApi;
import com.vallator.hotkidclub.api.CircumLikesApi;
import com.vallator.hotkidclub.api.CircumShareTaskApi;
import com.vallator.hotkidclub.api.CircumSvmDetailApi;
import com.vallator.hotkidclub.api.CircumUnlockTaskApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail, unlock, share and complete-task requests share one listener and one delegate field,
 * so every response goes to whichever delegate was set last; a like's response is dropped.
 */
public class CircumSvmDetailInteractor {

    /**
     * The delegate is replaced by four of the methods, and httpListener reads whatever value is
     * there when a response comes back.
     */
    private IGetDataDelegate<CircumSvmDetailBean> mDelegate;

    private HttpOnNextListener<CircumSvmDetailBean> httpListener = new HttpOnNextListener<CircumSvmDetailBean>() {
        @Override
        public void onNext(CircumSvmDetailBean bean) {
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
    public CircumSvmDetailInteractor() {

    }

    public void getCircumSvmDetail(BaseActivity context, String assetId, String assetType, Location location, IGetDataDelegate<CircumSvmDetailBean> mDelegate){
        this.mDelegate = mDelegate;
        JSONObject jsonObject = new JSONObject();
        try {
            String id = assetId;
            // split(":") breaks at every colon, so "a:b:c" yields "b" for type "1", not "b:c". A
            // type "1" id without a colon makes arr[1] throw an index exception, which the
            // JSONException catch does not stop. assetType must be non-null.
            String[] arr = assetId.split(":");
            // type "1" carries the id after the first ':'
            if(assetType.equals("1")){
                id = arr[1].trim();
            }
            jsonObject.put("assetId", id);
            // The Location doubles are sent as text; location must be non-null.
            jsonObject.put("lat", "" + location.getLatitude());
            jsonObject.put("lon", "" + location.getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CircumSvmDetailApi api = new CircumSvmDetailApi(httpListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }

    public void getUnlockTask(BaseActivity context, String lat, String lon, String assetId, String taskKey, IGetDataDelegate<CircumSvmDetailBean> mDelegate){
        this.mDelegate = mDelegate;
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the detail call, the coordinates and ids here go in exactly as the caller
            // passes them, with no splitting.
            jsonObject.put("lat", lat);
            jsonObject.put("lon", lon);
            jsonObject.put("assetId", assetId);
            jsonObject.put("taskKey", taskKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CircumUnlockTaskApi api = new CircumUnlockTaskApi(httpListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }

    public void setLikes(BaseActivity context, String assetId, String likeNum){
        // The like response goes to a listener of its own that drops it, so the shared delegate
        // still gets any detail or task response that is pending.
        HttpOnNextListener<CircumSvmDetailBean> likesListener = new HttpOnNextListener<CircumSvmDetailBean>() {
            @Override
            public void onNext(CircumSvmDetailBean bean) {

            }
        };
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetId", assetId);
            // likeNum is sent as a string, just as the caller passes it.
            jsonObject.put("likeNum", likeNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CircumLikesApi api = new CircumLikesApi(likesListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }

    public void getShareTaskData(BaseActivity context, int type, int taskKey, IGetDataDelegate<CircumSvmDetailBean> mDelegate){
        this.mDelegate = mDelegate;
        JSONObject jsonObject = new JSONObject();
        try {
            // type and taskKey go out as JSON numbers.
            jsonObject.put("type", type);
            jsonObject.put("taskKey", taskKey);
            // The platform tag is a constant and does not depend on the caller.
            jsonObject.put("platformType", "HKCAPP");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        CircumShareTaskApi api = new CircumShareTaskApi(httpListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }

    public void getCompleteTaskData(BaseActivity context, String taskKey, IGetDataDelegate<CircumSvmDetailBean> mDelegate){
        // This logs at error level on every call, under the RxRetrofit tag.
        Log.e("RxRetrofit", "getCompleteTaskData");
        this.mDelegate = mDelegate;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskKey", taskKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CircumCompleteTaskApi api = new CircumCompleteTaskApi(httpListener, context, jsonObject);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
