package com.vallator.hotkidclub.mvp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.vallator.hotkidclub.GlobalData;
import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.dialog.ToastDialog;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.pickerview.ShengBean;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.ImageUtils;
import com.vallator.hotkidclub.utils.ShareUtils;
import com.vallator.hotkidclub.utils.ToastUtils;
import com.vallator.hotkidclub.utils.XhttpUtils;
import com.bratevik.library.subscribers.ProgressSubscriber;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener{
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread. Being
     * static, it is shared by every instance.
     */
    private static Handler mLooperHandler = new Handler(Looper.getMainLooper());


    @Inject
    public  CircumStoreActivityPresenterImpl mCircumStorePresenter;

    private static void runOnMainThread(Runnable runnable) {
        //主线程执行runnable
        mLooperHandler.post(runnable);
    }

    private AMap aMap;

    private CircumSvmDetailBean mCircumSvmDetailBean;
    private CircumSvmDetailBean shareCircumSvmDetailBean;
    private LoadingDialog loadingDialog;

    private double curScreenCenterLat , curScreenCenterlon;
    private String mLat;
    private String mLon;
    private Location mCurrentLocation;
    private Location mapLocation;
    private float mCurZoom;

    RelativeLayout store_rw_end_bottom;
    RelativeLayout store_rw_end_re;
    ImageView store_rw_title_item_img1;
    ImageView store_rw_title_item_img2;
    ImageView store_rw_title_item_img3;
    ImageView store_rw_title_item_img4;

    private final int OPEN_CANMER = 11;
    private final int CANMERSUCCESS = 12;
    private boolean isGuide = false;

    private String title = "";
    private String description = "";
    private String contentUrl = "";
    private String imgUrl = "";
    private SearchItemBean mCurSearchItemBean;

    private UiSettings mUiSettings = null;

    private ProgressSubscriber storePd = null;


    private Boolean isFirst = true;
    private List<Marker> markerLst = new ArrayList<>();
    private Set<SearchItemBean> mSvmList = GlobalData.svmList;

    private Context mContext;
    private int radioButton;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    public static void start(Context context){
        context.startActivity(new Intent(context,CircumStoreActivity.class));
    }

    private AMap.CancelableCallback cancelableCallback = new AMap.CancelableCallback() {
        @Override
        public void onFinish() {
        }
        @Override
        public void onCancel() {
        }
    };

    private boolean isNeedCheck = true;
    private boolean isShow = false;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * branches run on the UI thread. Background threads post their raw JSON response strings here
     * as msg.obj.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
if(msg.what == 10001){

    String result = (String)msg.obj;
    try {
        JSONObject json=new JSONObject(result);
        int code=json.getJSONObject("Response").getInt("code");
        String str=json.getJSONObject("Response").getString("sub_msg");

        // Response code 10001 is the only success path in every branch. Any other code shows
        // "sub_msg" to the user.
        if(code==10001){
            store_rw_end_re.setVisibility(View.GONE);
            showEndDialog();
        }
        else {
            ToastUtils.showToast(str);
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }


}else if(msg.what == 10002){
    String result = (String)msg.obj;

    // Dismissed before parsing, so the dialog closes even when the JSON is malformed.
    loadingDialog.dismiss();
    try {
        JSONObject json=new JSONObject(result);
        int code=json.getJSONObject("Response").getInt("code");
        String str=json.getJSONObject("Response").getString("sub_msg");

        boolean data=json.getJSONObject("Response").getBoolean("data");
        if(code==10001){

            // A false "data" flag with a success code means the uploaded image was rejected, not
            // that the upload failed.
            if(data){
                // task key of the task with status 3, or 0 in guide mode
                int taskKey = 0;
                // Guide mode always shares with task key 0 and skips the task list entirely.
                if (isGuide) {
                    taskKey = 0;
                } else {
                    // Needs at least four tasks, or get(i) throws. If several tasks have status 3,
                    // the last one wins.
                    for (int i = 0; i < 4; i++) {

                        if(mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getStatus() == 3){
                            taskKey = mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getTaskKey();
                        }
                    }
                }
                mCircumStorePresenter.getShareTaskData(CircumStoreActivity.this, 1005, taskKey, false);

            }else{
                ToastDialog.newInstance().show(mContext,"图片包含敏感内容，请检查后重新上传！");
            }



        }else{
            ToastDialog.newInstance().show(mContext,"上传失败");
        }




    } catch (JSONException e) {
        e.printStackTrace();
    }




}else if(msg.what == 10003) {
    String result = (String) msg.obj;
    try {
        JSONObject json = new JSONObject(result);
        int code = json.getJSONObject("Response").getInt("code");
        String str = json.getJSONObject("Response").getString("sub_msg");

        // Success is silent here. Only a failure reaches the user.
        if (code == 10001) {

        } else {
            onShowError(str);
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
}else if(msg.what == 10004){

    String result = (String)msg.obj;
    try {
        JSONObject json=new JSONObject(result);
        int code=json.getJSONObject("Response").getInt("code");
        String str=json.getJSONObject("Response").getString("sub_msg");

        if(code==10001){
            String mobileNumber=json.getJSONObject("Response").getJSONObject("data").getJSONObject("member").getString("mobileNumber");
            String accountId=json.getJSONObject("Response").getJSONObject("data").getJSONObject("member").getString("accountId");
            String ip=json.getJSONObject("Response").getJSONObject("data").getString("ip");
            EventUtils.storeActivityonCreate(mContext,ip,accountId,mobileNumber);

        }
        else {
            onShowError(str);
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
}else{
    // Location-driven messages (what 0 and 1) are dropped until a fix has arrived.
    if(mCurrentLocation == null){
        return;
    }
    switch (msg.what) {
        case 0:
            curScreenCenterLat = mCurrentLocation.getLatitude();
            curScreenCenterlon = mCurrentLocation.getLongitude();
            mLon = "" + mCurrentLocation.getLongitude();
            mLat = "" + mCurrentLocation.getLatitude();
            EventUtils.setLocationData(mLat + "," + mLon );
            mapLocation = mCurrentLocation;
            mapLocation.setLongitude(mCurrentLocation.getLongitude());
            mapLocation.setLatitude(mCurrentLocation.getLatitude());

            // The current fix is passed both as the position and as the slid position, so the
            // first list is centred on the user.
            mCircumStorePresenter.getCircumStoreListData(CircumStoreActivity.this, "" + mCurrentLocation.getLongitude(), "" + mCurrentLocation.getLatitude(), "" + mCurrentLocation.getLongitude(), "" + mCurrentLocation.getLatitude());
            // Cleared after the first location-based list request.
            isFirst = false;
            break;
        case 1:
            // Zoom out only when the latitude gap between the current fix and the selected item
            // exceeds 1.78/3 of the visible map height. The 1E7 factors on both sides cancel. For
            // example, a visible height of 0.03 degrees gives a threshold of 0.03 * 1.78 / 3 =
            // 0.0178 degrees.
            if (Math.abs(mCurrentLocation.getLatitude() - mCurSearchItemBean.getLat()) * 1E7 >
                    Math.abs(aMap.getProjection().getVisibleRegion().nearLeft.latitude -
                            aMap.getProjection().getVisibleRegion().farLeft.latitude) * 1E7 * 1.78 / 3) {
                // Re-centre through div on the two summed coordinates and step one zoom level out
                // from mCurZoom, animated over 600 ms.
                CameraUpdate mCameraUpdatef = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(div(mCurrentLocation.getLatitude() + mCurSearchItemBean.getLat(), 2, 10), div(mCurrentLocation.getLongitude() + mCurSearchItemBean.getLon(), 2, 10)),
                        mCurZoom - 1);
                aMap.animateCamera(mCameraUpdatef, 600, null);
            }
            break;

    }
}



        }
    };

    private void getXcircumStoreListData(final String lon, final String lat, final String slidLon, final String slidLat) {
        Log.e("RxRetrofit", "getXcircumStoreListData");
        XhttpUtils xhttp = XhttpUtils.getInstance();
        final String mUrl = xhttp.BASE_URL + "campaign/location/list.ctrl";
        // The POST runs off the main thread, and its result comes back through mHandler as message
        // 10003. If building the body throws, the request is still sent with whatever fields were
        // already put.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("lon", "" + lon);
                    json.put("lat", "" + lat);
                    json.put("slidLon", "" + slidLon);
                    json.put("slidLat", "" + slidLat);
                    json.put("channel", "HKCAPP");
                    json.put("page", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String result = XhttpUtils.mHttpPost(mUrl, json);
                Message message = mHandler.obtainMessage(10003, result);
                mHandler.sendMessage(message);
            }
        }).start();

    }


    private boolean likesIsBL = true;

    private int likes = 0;




    private List<ShengBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private long mLastClickTime = 0;


    private String shareCode = "";


    /**
     * Expects a Bitmap under the "bitmap" key. Rounds its corners through ImageUtils.fillet before
     * opening the share dialog.
     */
    private Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            Bundle b = msg.getData();
            Bitmap bitmap = b.getParcelable("bitmap");
            Bitmap resbitmap = ImageUtils.fillet(347120, bitmap, 10);
            showShareDialog(resbitmap);
        }
    };

    private Handler wbImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            Bundle b = msg.getData();
            Bitmap bitmap = b.getParcelable("bitmap");
            // The bottom bar is hidden only for the duration of the share call and shown again
            // right after.
            store_rw_end_bottom.setVisibility(View.GONE);
            ShareUtils.imageShare(shareCircumSvmDetailBean.getData().getShareInfo().getWeibuContent(), bitmap, 1, CircumStoreActivity.this, mContext);
            store_rw_end_bottom.setVisibility(View.VISIBLE);

        }
    };

    JSONArray topJSON = new JSONArray(), midJSON = new JSONArray(), botJSON = new JSONArray();

    JSONObject dataJson = new JSONObject();

    String itemAssetId = "";

    /**
     * Each of the four handlers reads its own bundle key ("bitmap1" to "bitmap4") into the image
     * view with the same number.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            Bitmap bitmap = b.getParcelable("bitmap1");
            store_rw_title_item_img1.setImageBitmap(bitmap);
        }
    };

    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            Bitmap bitmap = b.getParcelable("bitmap2");
            store_rw_title_item_img2.setImageBitmap(bitmap);
        }
    };

    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            Bitmap bitmap = b.getParcelable("bitmap3");
            store_rw_title_item_img3.setImageBitmap(bitmap);
        }
    };

    Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            Bitmap bitmap = b.getParcelable("bitmap4");
            store_rw_title_item_img4.setImageBitmap(bitmap);
        }
    };
}
