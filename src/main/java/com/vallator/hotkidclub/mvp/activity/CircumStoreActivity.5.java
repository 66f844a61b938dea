package com.vallator.hotkidclub.mvp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.base.Danmu;
import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.QRCodeUtil;
import com.vallator.hotkidclub.utils.ToastUtils;
import com.bratevik.library.subscribers.ProgressSubscriber;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl>
        implements CircumStoreView, AMapLocationListener,
        AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {
    private GeocodeSearch geocoderSearch;
    private Marker curMarker;
    private double curScreenCenterLat;
    private double curScreenCenterlon;
    private int mCurrentInScreenY;
    private List<Marker> markerLst;
    private Location mCurrentLocation;
    private CircumStoreListBean mCircumStoreListBean;
    private CircumSvmDetailBean mCircumSvmDetailBean;
    private int likes;
    static DataListViewAdapter mAdapter;
    private LoadingDialog loadingDialog;

    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;
    private Context mContext;
    private RouteOverLay mCurRouteOverLay;
    private SearchItemBean mCurSearchItemBean;
    private List<SearchItemBean> markerStoreList;
    private List<SearchItemBean> markerSvmList;
    private boolean isGuide;
    private ProgressSubscriber storePd;

    private String isOpenDM;
    private int radioButton;
    private Location mapLocation;
    /** 存储读写权限*/
    protected  String[] readPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };
    private Bitmap bitmap;

    private String title;
    private String description;
    private String shareCode;
    private String contentUrl;
    private Dialog shareDialog;
    private CircumSvmDetailBean shareCircumSvmDetailBean;

    private ImageView shareButtonX;
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    ListView data_lv;
    RelativeLayout mSearchView;
    ImageView screenCenterIcon;
    View include_bg4;
    View include_bg5;
    View include_bg6;
    View include_bg7;
    ImageView dialog_rw_end_qrcode;
    ImageView store_rw_end_img;
    ImageView store_rw_end_qrcode;
    ImageView store_xq_body_left_button;

    RelativeLayout store_rw_end_re;
    RelativeLayout dialog_rw_end_share_wx_re;
    RelativeLayout dialog_rw_end_share_pyq_re;
    RelativeLayout dialog_rw_end_share_qq_re;
    RelativeLayout dialog_rw_end_share_weibo_re;
    RelativeLayout dialog_rw_end_share_qqzone_re;
    RelativeLayout  dialog_rw_end_share_copyurl_re;
    ImageView  dialog_rw_end_share_copyimg_re;

    TextView store_rw_end_main_title_tv1;
    TextView store_rw_end_main_title_tv2;
    TextView share_body_tv1;
    TextView share_body_tv2;
    ImageView store_rw_end_yd_share;
    ImageView store_rw_end_yd_tx;
    RelativeLayout dialog_rw_end_bottom;
    SimpleDraweeView mvp_guide5_gif;
    ImageView rw_share_dialog_body;
    RelativeLayout rw_share_dialog_re;


    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Keeps the raw screen Y of the latest touch in screen coordinates, not relative to the
        // map view.
        mCurrentInScreenY = (int) motionEvent.getRawY();

        motionEvent.getAction();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getSnippet() != null) {
            // The snippet is expected to hold at least two "_"-separated parts; the first two are
            // passed on as the detail request's identifiers.
            String markerTags[] = marker.getSnippet().split("_");
            if (curMarker != null) {
                if (!curMarker.getSnippet().equals(marker.getSnippet())) {
                    String markerTag[] = curMarker.getSnippet().split("_");
                }
            }

            EventUtils.closeNav(mContext);
            mCircumStorePresenter.getCircumSvmDetailData(this, markerTags[0], markerTags[1], mCurrentLocation, false);
            curMarker = marker;
            if (mCurRouteOverLay != null) {
                mCurRouteOverLay.removeFromMap();
                mCurRouteOverLay = null;
            }

            // Moves the clicked marker to index 0 by swapping it with the current first entry, so
            // markerLst.get(0) is the selected marker afterwards.
            for (int i = 0; i < markerLst.size(); i++) {
                if (markerLst.get(i).getSnippet().equals(marker.getSnippet())) {
                    Marker mk = markerLst.get(i);
                    markerLst.set(i, markerLst.get(0));
                    markerLst.set(0, mk);
                    break;
                }
            }
        }
        // Returning true marks the click as handled, so the map's default marker behaviour does
        // not run, including for markers without a snippet.
        return true;
    }


    @Override
    public void onShowSuccess(CircumStoreListBean circumStoreListBean) {
        if (storePd != null) {
            storePd.dismiss();// 弹出加载框  隐藏
        }
        initView1();
        mCircumStoreListBean = circumStoreListBean;
        markerStoreList = new ArrayList<>();
        markerSvmList = new ArrayList<>();
        List<SearchItemBean> list = circumStoreListBean.getData().getList();
        // Type 1 entries go to the svm list; every other type counts as a store.
        for (int i = 0; i < list.size(); i++) {
            SearchItemBean data = list.get(i);
            if (data.getType() == 1) {
                markerSvmList.add(data);
            } else {
                markerStoreList.add(data);
            }
        }
        // 1 shows only stores, 2 only svm points; any other value shows the full unfiltered list.
        if (radioButton == 1) {
            /*定位到门店*/
            drawSvmMarker(markerStoreList);
            showmAdapter(markerStoreList);
        } else if (radioButton == 2) {
            /*定位到鬼仔出没处*/
            drawSvmMarker(markerSvmList);
            showmAdapter(markerSvmList);
        } else {
            drawSvmMarker(mCircumStoreListBean.getData().getList());
            showmAdapter(mCircumStoreListBean.getData().getList());
        }

        // mapLocation must already be set here. The reverse geocode runs asynchronously within a
        // 200 m radius on AMap coordinates, and its result arrives through the search listener
        // rather than being returned.
        LatLonPoint latLonPoint = new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude());
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
        mSearchView.setClickable(true);

        // Location permission is asked for only after the first result is drawn; request code 100
        // tells its result apart from the storage request (200).
        if (lacksPermission(permissions)) {
            //这里可以根据实际需求。来动态申请权限
            ActivityCompat.requestPermissions(this, permissions, 100);
        }

    }

    @Override
    public void onShowUnlockTaskError(String msg) {
        // Re-enables the button disabled in unlockTaskData so another unlock can be tried.
        store_xq_body_left_button.setClickable(true);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onShowUnlockTaskSuccess() {
        store_xq_body_left_button.setClickable(true);
        // curMarker must have been set by a marker click before an unlock succeeds; the detail is
        // reloaded with isFirstTask true.
        String markerTags[] = curMarker.getSnippet().split("_");
        mCircumStorePresenter.getCircumSvmDetailData(this, markerTags[0], markerTags[1], mCurrentLocation, true);
    }

    @Override
    public void onShowShareTaskError(String msg) {
        ToastUtils.showToast(msg);
    }

    private Handler imgHandler;

    @Override
    public void onShowShareTaskSuccess(CircumSvmDetailBean circumSvmDetailBean, boolean isFirstTask, int shareType) {

        contentUrl = circumSvmDetailBean.getData().getShareInfo().getUrl();
        title = circumSvmDetailBean.getData().getShareInfo().getTitle();
        description = circumSvmDetailBean.getData().getShareInfo().getContent();
        shareCode = circumSvmDetailBean.getData().getShareCode();
        shareCircumSvmDetailBean = circumSvmDetailBean;

        // 1005 fills the on-page end card, with a 500x500 QR code of the share URL; 103 downloads
        // the share image and shows it in a dialog.
        if (shareType == 1005) {
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(contentUrl, 500, 500);
            store_rw_end_qrcode.setImageBitmap(qrCodeBitmap);
            store_rw_end_main_title_tv1.setText(description);
            store_rw_end_main_title_tv2.setText(title);
            // The first task shows the fixed title image and the guide overlays; later tasks show
            // the previously stored bitmap field.
            if (isFirstTask) {
                store_rw_end_img.setImageResource(R.drawable.store_rw_end_main_title_body);
                include_bg4.setVisibility(View.VISIBLE);
                include_bg5.setVisibility(View.VISIBLE);
                include_bg6.setVisibility(View.VISIBLE);
                include_bg7.setVisibility(View.VISIBLE);
                store_rw_end_yd_share.setVisibility(View.VISIBLE);
                store_rw_end_yd_tx.setVisibility(View.VISIBLE);
                mvp_guide5_gif.setVisibility(View.VISIBLE);
            } else {
                store_rw_end_img.setImageBitmap(bitmap);
            }

            //判断是否有权限
            if (lacksPermission(readPermissions)) {
                //这里可以根据实际需求。来动态申请权限
                ActivityCompat.requestPermissions(this, readPermissions, 200);
            }

            store_rw_end_re.setVisibility(View.VISIBLE);
        } else if (shareType == 103) {
            loadingDialog.show();
            // The download runs off the main thread; the result is handed back to the UI through
            // imgHandler, which must be set before this runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = null;
                    try {
                        URL url = new URL("https://static.campaign-cdn.example/res/campaign/share/" + shareCircumSvmDetailBean.getData().getShareInfo().getImgName());
                        // 使用IO流获取数据
                        InputStream is = url.openStream();
                        // 讲获取到的数据转换成bitmap图片
                        bmp = BitmapFactory.decodeStream(is);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The message is sent even when the download fails, in which case the "bitmap"
                    // entry is null.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bitmap", bmp);
                    message.setData(bundle);
                    imgHandler.sendMessage(message);
                }
            }).start();
        }

    }

    public void dissmissShareDialog() {
        shareDialog.dismiss();
    }

    public void showShareDialog(Bitmap bitmap) {
        AlertDialog.Builder shareDialogBuilder = new AlertDialog.Builder(this);
        final View shareRWLayout = LayoutInflater.from(this).inflate(R.layout.rw_share_layout, null);
        shareButtonX = (ImageView) shareRWLayout.findViewById(R.id.rw_share_dialog_x);
        share_body_tv1 = (TextView) shareRWLayout.findViewById(R.id.share_body_tv1);
        share_body_tv2 = (TextView) shareRWLayout.findViewById(R.id.share_body_tv2);
        dialog_rw_end_qrcode = (ImageView) shareRWLayout.findViewById(R.id.dialog_rw_end_qrcode);
        rw_share_dialog_body = (ImageView) shareRWLayout.findViewById(R.id.rw_share_dialog_body);
        dialog_rw_end_share_copyimg_re = (ImageView) shareRWLayout.findViewById(R.id.dialog_rw_end_share_copyimg_re);
        rw_share_dialog_re=(RelativeLayout) shareRWLayout.findViewById(R.id.rw_share_dialog_re);
        dialog_rw_end_bottom=(RelativeLayout) shareRWLayout.findViewById(R.id.dialog_rw_end_bottom);
        dialog_rw_end_share_wx_re=(RelativeLayout) shareRWLayout.findViewById(R.id.dialog_rw_end_share_wx_re);
        dialog_rw_end_share_pyq_re=(RelativeLayout) shareRWLayout.findViewById(R.id.dialog_rw_end_share_pyq_re);
        dialog_rw_end_share_qq_re=(RelativeLayout) shareRWLayout.findViewById(R.id.dialog_rw_end_share_qq_re);
        dialog_rw_end_share_weibo_re=(RelativeLayout) shareRWLayout.findViewById(R.id.dialog_rw_end_share_weibo_re);
        dialog_rw_end_share_qqzone_re=(RelativeLayout) shareRWLayout.findViewById(R.id.dialog_rw_end_share_qqzone_re);
        dialog_rw_end_share_copyurl_re=(RelativeLayout) shareRWLayout.findViewById(R.id.dialog_rw_end_share_copyurl_re);
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(contentUrl, 500, 500);

        share_body_tv1.setText(title);
        share_body_tv2.setText(description);
        dialog_rw_end_qrcode.setImageBitmap(qrCodeBitmap);

        rw_share_dialog_body.setImageBitmap(bitmap);

        // The content view is set only after show(), because the dialog builds its own window
        // content when it is first shown and would replace a view set earlier.
        shareDialog = shareDialogBuilder.create();
        shareDialog.show();
        shareDialog.setCanceledOnTouchOutside(false);
        // A transparent background and MATCH_PARENT size let the inflated layout cover the whole
        // screen without the default dialog frame.
        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        shareDialog.getWindow().setContentView(shareRWLayout);
        shareDialog.getWindow().setGravity(Gravity.CENTER);
        shareDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        dialog_rw_end_share_wx_re.setOnClickListener(this);
        dialog_rw_end_share_pyq_re.setOnClickListener(this);
        dialog_rw_end_share_qq_re.setOnClickListener(this);
        dialog_rw_end_share_weibo_re.setOnClickListener(this);
        dialog_rw_end_share_qqzone_re.setOnClickListener(this);
        dialog_rw_end_share_copyimg_re.setOnClickListener(this);
        dialog_rw_end_share_copyurl_re.setOnClickListener(this);

        shareButtonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissShareDialog();
            }
        });
    }

    @Override
    public void onCompleteTaskError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onCompleteTaskSuccess(CircumSvmDetailBean circumSvmDetailBean) {
        store_rw_end_re.setVisibility(View.GONE);
        showEndDialog();
    }


    @Override
    public void onShowError(String msg) {
        // Stops the screen-centre icon animation, since no result will arrive to end it.
        screenCenterIcon.clearAnimation();
        ToastUtils.showToast(msg);
        storePd.dismiss();//弹出加载框  隐藏
    }

    @Override
    public void onShowDataError(String msg) {
        ToastUtils.showToast(msg);
    }

    JSONObject dataJson;

    JSONArray topJSON;
    JSONArray midJSON;
    JSONArray botJSON;

    @Override
    public void onShowDetailSuccess(CircumSvmDetailBean circumSvmDetailBean, boolean isFirstTask) {
        // likes starts again from zero for each detail that is loaded.
        likes = 0;
        // Danmu JSON is built only when isOpenDM is "1" and the top row is present.
        if (isOpenDM.equals("1")) {
            if (circumSvmDetailBean.getData().getDanmu().getTop() != null) {
                try {
                    // An empty row leaves its field unchanged, so dataJson can still carry that
                    // row's array from an earlier detail.
                    if (circumSvmDetailBean.getData().getDanmu().getTop().size() > 0) {
                        topJSON = ListtoJson(circumSvmDetailBean.getData().getDanmu().getTop(), "top");
                    }
                    if (circumSvmDetailBean.getData().getDanmu().getMid().size() > 0) {
                        midJSON = ListtoJson(circumSvmDetailBean.getData().getDanmu().getMid(), "mid");
                    }
                    if (circumSvmDetailBean.getData().getDanmu().getBot().size() > 0) {
                        botJSON = ListtoJson(circumSvmDetailBean.getData().getDanmu().getBot(), "bot");
                    }

                    // Keys "0", "1" and "2" hold the top, middle and bottom rows in that order.
                    dataJson.put("0", topJSON);
                    dataJson.put("1", midJSON);
                    dataJson.put("2", botJSON);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        mCircumSvmDetailBean = circumSvmDetailBean;
        mCurSearchItemBean = mCircumSvmDetailBean.getData().getLocation();
        showSvmDetails(circumSvmDetailBean.getData().getLocation(), isGuide);
        List<SearchItemBean> list = mCircumStoreListBean.getData().getList();
        // Swaps the matching asset to index 0 of the shared list held by mCircumStoreListBean and
        // rebuilds the adapter only when a match is found; otherwise the list keeps its order.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAssetId().equals(circumSvmDetailBean.getData().getLocation().getAssetId())) {
                SearchItemBean mk = list.get(i);
                list.set(i, list.get(0));
                list.set(0, mk);
                mAdapter = new DataListViewAdapter(list, this);
                data_lv.setAdapter(mAdapter);
                break;
            }

        }
        if (isOpenDM.equals("1")) {
            if (circumSvmDetailBean.getData().getDanmu().getTop() != null) {
                showDanmu(circumSvmDetailBean);
            }
        }
        if (isFirstTask) {
            showRWDialog(false);
        }
    }

    /**
     * Every entry is tagged with its row name under "wz", so the rows can still be told apart
     * after they are merged.
     */
    public JSONArray ListtoJson(List<Danmu> danmu, String text) throws JSONException {

        JSONArray danmuJSON = new JSONArray();
        for (int i = 0; i < danmu.size(); i++) {
            JSONObject obj = new JSONObject();
            obj.put("code", danmu.get(i).getCode());
            obj.put("memberKey", danmu.get(i).getMemberKey());
            obj.put("position", danmu.get(i).getPosition());
            obj.put("content", danmu.get(i).getContent());
            obj.put("wz", text);
            danmuJSON.put(obj);
        }
        return danmuJSON;
    }

    /**
     * Returns true as soon as any one permission is not granted; an empty array returns false.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /*点击获取任务数据*/
    private void unlockTaskData(SearchItemBean markSearchItemBean) {
        // Stays disabled until the unlock error or success callback re-enables it, so a second tap
        // cannot send a duplicate request.
        store_xq_body_left_button.setClickable(false);
        int taskKey = 0;
        // Takes the key of the first task, among the first four, whose status is 1. taskKey stays
        // 0 if none match, and fewer than four tasks are enough only when an earlier one matches.
        for (int i = 0; i < 4; i++) {
            if (((SearchItemBean.Tasks) markSearchItemBean.getTasks().get(i)).getStatus() == 1) {
                taskKey = ((SearchItemBean.Tasks) markSearchItemBean.getTasks().get(i)).getTaskKey();
                break;
            }
        }

        String assetIdT = markSearchItemBean.getAssetId();
        String[] split = assetIdT.split(":");
        EventUtils.unlockTask(mContext, markSearchItemBean);

        // Type 1 asset IDs are sent as the trimmed part after the first ":"; other types are sent
        // whole.
        if (markSearchItemBean.getType() == 1) {
            assetIdT = split[1].trim();
        }

        // Coordinates go as the current screen centre, not the device location, converted to
        // strings by concatenation.
        mCircumStorePresenter.getUnlockTaskData(this,
                curScreenCenterLat + "",
                curScreenCenterlon + "",
                assetIdT, taskKey + "");

    }

}
