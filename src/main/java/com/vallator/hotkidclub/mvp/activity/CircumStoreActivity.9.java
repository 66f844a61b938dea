package com.vallator.hotkidclub.mvp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.dialog.TelTipDialog;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.ImageUtils;
import com.vallator.hotkidclub.utils.ShareUtils;
import com.vallator.hotkidclub.utils.ToastUtils;
import com.vallator.hotkidclub.utils.WxUtils;
import com.vallator.hotkidclub.utils.XhttpUtils;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import org.json.JSONObject;

/**
 * Description: 周边门店Activity
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView,
        AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {

    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;
    private Context mContext;
    ImageView switchIb;

    private CircumStoreListBean mCircumStoreListBean;
    private CircumSvmDetailBean mCircumSvmDetailBean;
    private CircumSvmDetailBean shareCircumSvmDetailBean;
    private List<SearchItemBean> markerStoreList;
    private List<SearchItemBean> markerSvmList;
    private String shareCode;
    private String title;
    private String description;
    private String contentUrl;
    private String accountId;
    private List<Marker> markerLst;
    /**
     * Stays true while the like counter text is a plain number; it is cleared once the display
     * reaches "99999+".
     */
    private boolean likesIsBL;
    /**
     * Likes tapped since the detail panel opened; they are submitted when the panel is closed.
     */
    private int likes;
    private AMap.CancelableCallback cancelableCallback;
    private Bitmap bitmap;
    /**
     * Time of the last accepted search tap, used for the 1000 ms repeat guard.
     */
    private long mLastClickTime;
    /**
     * The active filter: 0 is none, 1 is theme stores, 2 is vending machines.
     */
    private int radioButton;

    RadioButton store_title_radiobutton_zhuti;
    RadioButton store_title_radiobutton_shouhuo;
    RadioGroup store_title_group;
    SimpleDraweeView bottom_title_item_down;
    SimpleDraweeView bottom_title_item_up;
    ImageView store_rw_body_item_title1;
    ImageView store_rw_body_item_title2;
    TextView store_rw_body_item_titleTv1;
    ImageButton store_title_button;
    RelativeLayout map_guide1;
    ImageView store_yd_rw_buttom;
    ImageView mvp_guide1_tv1;
    ImageView mvp_guide1_button;
    ImageView mvp_guide2_tv1;
    ImageView mvp_guide2_tv2;
    RelativeLayout mvp_guide2_button;
    RelativeLayout mvp_guide3_button;
    ImageView mvp_guide3_tv;
    TextView svm_sousuo_tv1;
    TextView svm_sousuo_tv2;
    TextView svm_sousuo_tv3;
    LinearLayout svm_sousuo_tv_lin;
    TextView svm_sousuo_right_tv;
    RelativeLayout store_xq_body_left_re;
    ImageView store_xq_body_left_tvitem4;
    RelativeLayout dialog_rw_end_bottom;
    RelativeLayout rw_share_dialog_re;
    RelativeLayout store_rw_end_bottom;
    TextView store_xq_body_like;
    RelativeLayout bottom_rel;
    LinearLayout iv_share;
    ListView data_lv;
    View include_bg0;
    View include_bg1;
    View include_bg2;
    View include_bg3;
    View include_bg4;
    View include_bg5;
    View include_bg6;
    View include_bg7;
    RelativeLayout store_rw_rel;
    RelativeLayout store_rw_end_re;
    RelativeLayout store_rw_end_body;
    TextView store_rw_title_tv_center;
    RelativeLayout store_rw_end_share_wx_re;
    RelativeLayout store_rw_end_share_pyq_re;
    RelativeLayout store_rw_end_share_qq_re;
    RelativeLayout store_rw_end_share_qqzone_re;
    RelativeLayout store_rw_end_share_weibo_re;
    RelativeLayout store_rw_end_share_copyurl_re;
    LinearLayout store_rw_end_iv_back;
    RelativeLayout store_rw_end_share_copyimg_re;
    RelativeLayout dialog_rw_end_share_wx_re;
    RelativeLayout dialog_rw_end_share_pyq_re;
    RelativeLayout dialog_rw_end_share_qq_re;
    RelativeLayout dialog_rw_end_share_qqzone_re;
    RelativeLayout dialog_rw_end_share_weibo_re;
    RelativeLayout dialog_rw_end_share_copyurl_re;
    ImageView dialog_rw_end_share_copyimg_re;
    SimpleDraweeView mvp_guide5_gif;
    ImageView store_rw_end_yd_share;
    ImageView store_rw_end_yd_tx;
    SimpleDraweeView mvp_guide1_gif;
    ImageView svnItemCloseFL;
    LinearLayout svmDetailContainerLl;
    LinearLayout circumHideContentLl;

    private String mLon;
    private String mLat;
    private Location mCurrentLocation;
    private Location mapLocation;
    private LatLng mapCenterPoint;
    private AMap aMap;
    private boolean isGuide;
    private boolean isShow;
    private Intent intent;
    private DanmuBean mDanmuBean;
    private SearchItemBean mCurSearchItemBean;
    private Dialog shareDialog;
    private LoadingDialog loadingDialog;
    private Set<SearchItemBean> mSvmList;
    private double curScreenCenterLat;
    private double curScreenCenterlon;
    /**
     * Receives the downloaded share image under the key "bitmap"; the value may be null.
     */
    private Handler wbImgHandler;
    JSONObject dataJson;
    String itemAssetId;


    /**
     * This handles every clickable view on the screen, dispatched by view id. Actions that need an
     * account check that accountId is not empty first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circum_jb_but:
                // An empty accountId means no user is signed in, so the login prompt is shown
                // instead of the report screen.
                if (accountId.equals("")) {
                    noLogin();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("dataJson", dataJson.toString());
                    intent.putExtra("assetId", itemAssetId);
                    intent.setClass(CircumStoreActivity.this, CircumJbActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.map_svm_danmu_iv:
                if (accountId.equals("")) {
                    noLogin();
                } else {
                    if (mCurSearchItemBean != null&&mCurrentLocation!=null) {
                        // The selected item is added to mSvmList before the danmu screen opens.
                        // Being a Set, a repeat selection is not stored twice.
                        mSvmList.add(mCurSearchItemBean);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        if (mDanmuBean != null) {
                            bundle.putSerializable("danmuBean", mDanmuBean);
                        }
                        bundle.putParcelable("latlon", mCurrentLocation);
                        intent.putExtras(bundle);
                        intent.setClass(CircumStoreActivity.this, CircumSendDanmuActivity.class);

                        // Request code 1 is also used by the search screen, so a result cannot be
                        // told apart by request code alone.
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.map_svm_nav_iv:
                //定位点到弹窗中心店点的规划路线
                if (mCurSearchItemBean != null && mCurSearchItemBean.getIsOver10() == 0) {
                    circumHideContentLl.setVisibility(View.GONE);
                    showNavDialog();
                } else {
                    ToastUtils.showToast("距离超过20公里，不能开启导航~");
                }
                break;
            case R.id.iv_back:
                // Back closes the open detail panel through its close button first; only a second
                // back finishes the activity.
                if (svmDetailContainerLl.getVisibility() == View.VISIBLE) {
                    svnItemCloseFL.callOnClick();
                } else {
                    finish();
                }
                break;
            case R.id.iv_share://分享
                mCircumStorePresenter.getShareTaskData(this, 103, 0, false);
                break;
            case R.id.location_ib://定位

                EventUtils.cilickButton(mContext, "定位按钮", 0);
                svm_sousuo_tv1.setText(R.string.store_title_text);
                svm_sousuo_tv2.setText("");
                svm_sousuo_tv3.setText("");

                if (mCurrentLocation != null) {
                    // This button recenters on the user only while the detail panel is hidden. The
                    // location_ib1 to location_ib3 buttons below recenter regardless.
                    if (!svmDetailContainerLl.isShown()) {
                        // mLat and mLon are strings, so they must hold parseable numbers once
                        // mCurrentLocation is set. The zoom is 12 with a 500 ms animation.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mLat),
                                Double.parseDouble(mLon)), 12);
                        aMap.animateCamera(cameraUpdate, 500, cancelableCallback);
                    }
                }
                break;
            case R.id.location_ib1://定位
                EventUtils.cilickButton(mContext, "定位按钮", 0);
                svm_sousuo_tv1.setText(R.string.store_title_text);
                svm_sousuo_tv2.setText("");
                svm_sousuo_tv3.setText("");

                if (mCurrentLocation != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mLat),
                            Double.parseDouble(mLon)), 12);
                    aMap.animateCamera(cameraUpdate, 500, cancelableCallback);
                }
                break;
            case R.id.location_ib2://定位
                EventUtils.cilickButton(mContext, "定位按钮", 0);
                svm_sousuo_tv1.setText(R.string.store_title_text);
                svm_sousuo_tv2.setText("");
                svm_sousuo_tv3.setText("");

                if (mCurrentLocation != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mLat),
                            Double.parseDouble(mLon)), 12);
                    aMap.animateCamera(cameraUpdate, 500, cancelableCallback);
                }
                break;
            case R.id.location_ib3://定位
                EventUtils.cilickButton(mContext, "定位按钮", 0);
                svm_sousuo_tv1.setText(R.string.store_title_text);
                svm_sousuo_tv2.setText("");
                svm_sousuo_tv3.setText("");

                if (mCurrentLocation != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mLat),
                            Double.parseDouble(mLon)), 12);
                    aMap.animateCamera(cameraUpdate, 500, cancelableCallback);
                }
                break;

            case R.id.ib_send_danmu1:
                if (accountId.equals("")) {
                    noLogin();
                } else {
                    sendDanmu();
                }
                break;
            case R.id.ib_send_danmu:
                if (accountId.equals("")) {
                    noLogin();
                } else {
                    // Unlike ib_send_danmu1, this button does nothing while the detail panel is on
                    // screen.
                    if (!svmDetailContainerLl.isShown()) {
                        sendDanmu();
                    }
                }
                break;
            case R.id.store_xq_title_x://关窗
                EventUtils.closeNav(mContext);
                EventUtils.cilickButton(mContext, "关闭", 0);
                // Returns the camera to the stored screen centre at zoom 12 without a callback.
                // curScreenCenterLat and curScreenCenterlon must already hold that point.
                CameraUpdate cameraUpdate1 = CameraUpdateFactory.newLatLngZoom(new LatLng(curScreenCenterLat,
                        curScreenCenterlon), 12);
                aMap.animateCamera(cameraUpdate1, 500, null);

                svmDetailContainerLl.setVisibility(View.INVISIBLE);
                bottom_rel.setVisibility(View.INVISIBLE);
                startRwAnimhide();
                startBottomAnimshow();
                // Redraws markers and the list for the active filter so closing the panel keeps
                // the user's choice: 1 is theme stores, 2 is vending machines, anything else is
                // the full list.
                if (radioButton == 1) {
                    drawSvmMarker(markerStoreList);
                    showmAdapter(markerStoreList);
                } else if (radioButton == 2) {
                    drawSvmMarker(markerSvmList);
                    showmAdapter(markerSvmList);
                } else {
                    drawSvmMarker(mCircumStoreListBean.getData().getList());
                    showmAdapter(mCircumStoreListBean.getData().getList());
                }
                // Likes are submitted only when at least one tap happened since the panel opened.
                if (likes > 0) {
                    String tempAssetId = itemAssetId;
                    String[] str = tempAssetId.split(":");
                    // For location type 1 only the part after the first colon of itemAssetId is
                    // sent, trimmed; "abc: 42" sends "42". Other types send the id unchanged. The
                    // id must contain a colon when type is 1, or str[1] is out of range.
                    mCircumStorePresenter.setLikesData(CircumStoreActivity.this, mCircumSvmDetailBean.getData().getLocation().getType() == 1 ? str[1].trim() : tempAssetId, likes + "");
                }
                // Reloads the list around the current position and the map centre, so the markers
                // reflect where the camera now is.
                mCircumStorePresenter.getCircumStoreListData(CircumStoreActivity.this, mLon, mLat, mapCenterPoint.longitude + "", mapCenterPoint.latitude + "");
                break;
            case R.id.store_xq_body_left_re:
                //点赞
                EventUtils.clickLike(mContext);
                // likes counts every tap, even after the display is capped. The total is sent in
                // one request when the detail panel is closed.
                likes += 1;
                if (likesIsBL) {
                    //获取点赞数量
                    Object likesTv = store_xq_body_like.getText().toString();
                    // Once the counter text becomes "99999+" it no longer parses as an int, so
                    // likesIsBL is cleared at the cap and later taps skip this block. For example,
                    // 99998 shows 99999, and the next tap shows "99999+".
                    int likesTvNum = Integer.parseInt((String) likesTv);
                    if (likesTvNum < 99999) {
                        int likesTvPlusNum = likesTvNum + 1;
                        store_xq_body_like.setText(likesTvPlusNum + "");
                    } else {
                        likesIsBL = false;
                        store_xq_body_like.setText("99999+");
                    }
                }
                break;
            case R.id.serachview:   //搜索框
                EventUtils.cilickButton(mContext, "搜索", 0);
                if (mCurrentLocation != null) {
                    long currentTime = System.currentTimeMillis();
                    // Taps within 1000 ms of the last accepted one are ignored so the search
                    // screen is not started twice.
                    if (currentTime - mLastClickTime > 1000) {
                        mLastClickTime = currentTime;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("mLon", mLon);
                        bundle.putString("mLat", mLat);
                        bundle.putParcelable("mapLocation", mapLocation);
                        bundle.putBoolean("isShow", isShow);
                        intent.putExtras(bundle);
                        intent.setClass(CircumStoreActivity.this, CircumSearchActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.mvp_guide1_button:
                store_rw_title_tv_center.setText(R.string.store_title_rw_center_guide);
                map_guide1.setVisibility(View.GONE);
                mvp_guide1_tv1.setVisibility(View.GONE);
                mvp_guide1_gif.setVisibility(View.GONE);

                include_bg1.setVisibility(View.GONE);
                include_bg2.setVisibility(View.GONE);
                include_bg3.setVisibility(View.VISIBLE);
                data_lv.setVisibility(View.VISIBLE);
                store_rw_rel.setVisibility(View.VISIBLE);

                mvp_guide2_tv1.setVisibility(View.VISIBLE);
                mvp_guide2_tv2.setVisibility(View.VISIBLE);
                mvp_guide2_button.setVisibility(View.VISIBLE);

                // Step 1 of the guide opens the detail of the first marker, so markerLst must hold
                // at least one marker here; get(0) throws on an empty list.
                onMarkerClick(markerLst.get(0));

                break;
            // Step 2 of the guide leads to step 3 and swaps the task title image and text.
            case R.id.mvp_guide2_button:
                mvp_guide2_tv1.setVisibility(View.GONE);
                mvp_guide2_tv2.setVisibility(View.GONE);
                mvp_guide2_button.setVisibility(View.GONE);

                mvp_guide3_button.setVisibility(View.VISIBLE);
                mvp_guide3_tv.setVisibility(View.VISIBLE);
                store_rw_body_item_title1.setImageResource(R.drawable.store_rw_body_item_title2);
                store_rw_body_item_titleTv1.setText(R.string.store_rw_item_titletv3);

                break;
            // Step 3 ends the guide overlays, closes the detail panel through its close button,
            // and then opens the reward dialog.
            case R.id.mvp_guide3_button:
                mvp_guide3_button.setVisibility(View.GONE);

                include_bg3.setVisibility(View.GONE);
                data_lv.setVisibility(View.GONE);
                store_rw_rel.setVisibility(View.GONE);

                mvp_guide3_tv.setVisibility(View.GONE);
                include_bg0.setVisibility(View.GONE);
                svnItemCloseFL.callOnClick();
                showRWDialog(true);
                break;
            case R.id.store_rw_end_share_wx_re://微信好友
                EventUtils.shareTask(mContext, "微信好友");
                EventUtils.shareEvent(shareCode, "微信好友");
                store_rw_end_bottom.setVisibility(View.GONE);
                ShareUtils.minShare(title, description, contentUrl, "https://static.shop.example/res/campaign/share/" + shareCircumSvmDetailBean.getData().getShareInfo().getWeiImageName(),
                        shareCircumSvmDetailBean.getData().getShareInfo().getPageParamsMp(), shareCircumSvmDetailBean.getData().getShareInfo().getRedirectIdMp(),
                        2, CircumStoreActivity.this, mContext);
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                completeTask();
                break;
            case R.id.store_rw_end_share_pyq_re://分享朋友圈
                EventUtils.shareTask(mContext, "微信朋友圈");
                EventUtils.shareEvent(shareCode, "微信朋友圈");
                // Every share button here hides store_rw_end_bottom around the share call and
                // shows it again afterwards.
                store_rw_end_bottom.setVisibility(View.GONE);
                // The bar is hidden while store_rw_end_body is captured, then shown again.
                ShareUtils.imageShare("示例应用", ImageUtils.saveImage(CircumStoreActivity.this, store_rw_end_body), 3, CircumStoreActivity.this, mContext);
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                completeTask();
                break;
            case R.id.store_rw_end_share_qq_re://qq好友
                EventUtils.shareTask(mContext, "QQ好友");
                EventUtils.shareEvent(shareCode, "QQ好友");
                store_rw_end_bottom.setVisibility(View.GONE);
                ShareUtils.urlShare(title, description, contentUrl,
                        "https://static.shop.example/res/campaign/share/" + shareCircumSvmDetailBean.getData().getShareInfo().getQqImageName(), 0, CircumStoreActivity.this, mContext);
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                completeTask();
                break;
            case R.id.store_rw_end_share_qqzone_re://qq空间
                EventUtils.shareTask(mContext, "QQ空间");
                EventUtils.shareEvent(shareCode, "QQ空间");
                store_rw_end_bottom.setVisibility(View.GONE);
                ShareUtils.urlShare(title, description, contentUrl,
                        "https://static.shop.example/res/campaign/share/" + shareCircumSvmDetailBean.getData().getShareInfo().getQqImageName(), 4, CircumStoreActivity.this, mContext);
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                completeTask();
                break;
            case R.id.store_rw_end_share_weibo_re://微博图文
                EventUtils.shareTask(mContext, "微博图文");
                EventUtils.shareEvent(shareCode, "微博图文");
                loadingDialog.show();
                // The image is fetched on a worker thread because Android forbids network access
                // on the main thread. On IOException a null bitmap is still posted, so
                // wbImgHandler must accept null.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap image = null;
                        try {
                            image = BitmapFactory.decodeStream(new URL("https://static.shop.example/res/campaign/share/"
                                    + shareCircumSvmDetailBean.getData().getShareInfo().getWeiImageName()).openStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //通知主线程刷新图片
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bitmap", image);
                        message.setData(bundle);
                        wbImgHandler.sendMessage(message);
                    }
                }).start();
                // The task is completed right away, before the download above finishes or fails.
                completeTask();
                break;
            case R.id.store_rw_end_share_copyurl_re://复制链接
                EventUtils.shareTask(mContext, "复制链接");
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                XhttpUtils.copyContentToClipboard(shareCircumSvmDetailBean.getData().getShareInfo().getCopyContent(), mContext);
                ToastUtils.showToast("链接已复制到剪贴板！");
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                completeTask();
                break;
            case R.id.store_rw_end_iv_back:
                store_rw_end_re.setVisibility(View.GONE);
                break;
            case R.id.store_rw_end_share_copyimg_re://保存图片
                EventUtils.shareTask(mContext, "保存图片");
                EventUtils.shareEvent(shareCode, "保存图片");
                store_rw_end_bottom.setVisibility(View.GONE);
                // insertImage returns null when the gallery insert fails. The media scan and task
                // completion then both happen only on success.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), ImageUtils.saveImage(CircumStoreActivity.this, store_rw_end_body), "title", "description");
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                if (url != null) {
                    String realPath = ImageUtils.getRealPathFromURI(Uri.parse(url), mContext);
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + realPath)));
                    completeTask();
                }
                break;
            case R.id.store_title_button:
                //引导
                EventUtils.cilickButton(mContext, "神秘任务引导", 0);
                EventUtils.ydonCreate(mContext);
                // The bottom panel is slid in first if it is gone, because the guide points at
                // items inside it.
                if (bottom_rel.getVisibility() == View.GONE) {
                    startBottomAnimshow();
                }
                include_bg0.setVisibility(View.VISIBLE);
                include_bg1.setVisibility(View.VISIBLE);
                include_bg2.setVisibility(View.VISIBLE);
                map_guide1.setVisibility(View.VISIBLE);
                mvp_guide1_tv1.setVisibility(View.VISIBLE);
                mvp_guide1_gif.setVisibility(View.VISIBLE);
                store_yd_rw_buttom.setVisibility(View.VISIBLE);
                data_lv.setVisibility(View.GONE);
                // Marks that the guide is running.
                isGuide = true;
                break;
            case R.id.store_title_radiobutton_shouhuo://自动售货机
                EventUtils.cilickButton(mContext, "自动售货机", 0);
                // Tapping the already active filter clears it and shows the full list again.
                // radioButton is set only after the markers and list have been redrawn.
                if (radioButton == 2) {
                    //再次点击取消筛选
                    radioButton = 0;
                    store_title_group.clearCheck();
                    drawSvmMarker(mCircumStoreListBean.getData().getList());
                    showmAdapter(mCircumStoreListBean.getData().getList());
                } else {
                    drawSvmMarker(markerSvmList);
                    showmAdapter(markerSvmList);
                    radioButton = 2;
                }
                break;
            case R.id.store_title_radiobutton_zhuti://主题门店
                EventUtils.cilickButton(mContext, "主题门店", 0);
                // Same toggle as the vending filter: a second tap on the active theme filter
                // returns to the full list.
                if (radioButton == 1) {
                    //再次点击取消筛选
                    radioButton = 0;
                    store_title_group.clearCheck();
                    drawSvmMarker(mCircumStoreListBean.getData().getList());
                    showmAdapter(mCircumStoreListBean.getData().getList());
                } else {
                    drawSvmMarker(markerStoreList);
                    showmAdapter(markerStoreList);
                    radioButton = 1;
                }
                break;
            case R.id.bottom_title_item_up:
                startBottomAnimshow();
                break;
            case R.id.bottom_title_item_down:
                startBottomAnimhide();
                break;
            case R.id.store_xq_body_left_tv3://拨打电话
                TextView tvTel = (TextView) v;
                // The call dialog opens only when the tapped view shows a number.
                if (!TextUtils.isEmpty(tvTel.getText().toString())) {
                    TelTipDialog dialog = TelTipDialog.newInstance();
                    dialog.show(CircumStoreActivity.this, tvTel.getText().toString());
                }
                break;
            // Skipping the guide hides every overlay from all steps, including the end-of-task
            // ones, before closing the detail panel.
            case R.id.store_yd_rw_buttom:
                EventUtils.closeyd(mContext, "是");
                map_guide1.setVisibility(View.GONE);
                mvp_guide1_tv1.setVisibility(View.GONE);
                mvp_guide1_gif.setVisibility(View.GONE);
                include_bg1.setVisibility(View.GONE);
                include_bg2.setVisibility(View.GONE);
                mvp_guide2_tv1.setVisibility(View.GONE);
                mvp_guide2_tv2.setVisibility(View.GONE);
                mvp_guide2_button.setVisibility(View.GONE);
                mvp_guide3_button.setVisibility(View.GONE);
                include_bg3.setVisibility(View.GONE);
                data_lv.setVisibility(View.GONE);
                store_rw_rel.setVisibility(View.GONE);
                mvp_guide3_tv.setVisibility(View.GONE);
                include_bg0.setVisibility(View.GONE);

                include_bg4.setVisibility(View.GONE);
                include_bg5.setVisibility(View.GONE);
                include_bg6.setVisibility(View.GONE);
                include_bg7.setVisibility(View.GONE);

                store_rw_end_yd_share.setVisibility(View.GONE);
                store_rw_end_yd_tx.setVisibility(View.GONE);
                mvp_guide5_gif.setVisibility(View.GONE);
                store_rw_end_re.setVisibility(View.GONE);

                svnItemCloseFL.callOnClick();
                break;
            // This hides the end-of-task guide overlays and opens the share dialog.
            case R.id.store_rw_end_yd_share:
                //分享任务
                include_bg4.setVisibility(View.GONE);
                include_bg5.setVisibility(View.GONE);
                include_bg6.setVisibility(View.GONE);
                include_bg7.setVisibility(View.GONE);
                store_rw_end_yd_share.setVisibility(View.GONE);
                store_rw_end_yd_tx.setVisibility(View.GONE);
                mvp_guide5_gif.setVisibility(View.GONE);
                store_rw_end_re.setVisibility(View.GONE);
                showYdEndDialog();
                break;
            case R.id.dialog_rw_end_share_wx_re://微信好友
                EventUtils.shareTask(mContext, "微信好友");
                EventUtils.shareEvent(shareCode, "微信好友");
                store_rw_end_bottom.setVisibility(View.GONE);
                ShareUtils.minShare(title, description, contentUrl, "https://static.shop.example/res/campaign/share/" + shareCircumSvmDetailBean.getData().getShareInfo().getWeiImageName(),
                        shareCircumSvmDetailBean.getData().getShareInfo().getPageParamsMp(), shareCircumSvmDetailBean.getData().getShareInfo().getRedirectIdMp(),
                        2, CircumStoreActivity.this, mContext);
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_rw_end_share_pyq_re://分享朋友圈
                EventUtils.shareTask(mContext, "微信朋友圈");
                EventUtils.shareEvent(shareCode, "微信朋友圈");
                store_rw_end_bottom.setVisibility(View.GONE);
                ShareUtils.imageShare("示例应用", ImageUtils.dialogSaveImage(shareDialog, rw_share_dialog_re), 3, CircumStoreActivity.this, mContext);
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_rw_end_share_qq_re://qq好友
                EventUtils.shareTask(mContext, "QQ好友");
                EventUtils.shareEvent(shareCode, "QQ好友");
                store_rw_end_bottom.setVisibility(View.GONE);
                ShareUtils.urlShare(title, description, contentUrl,
                        "https://static.shop.example/res/campaign/share/" + shareCircumSvmDetailBean.getData().getShareInfo().getQqImageName(), 0, CircumStoreActivity.this, mContext);
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_rw_end_share_qqzone_re://qq空间
                EventUtils.shareTask(mContext, "QQ空间");
                EventUtils.shareEvent(shareCode, "QQ空间");
                store_rw_end_bottom.setVisibility(View.GONE);
                ShareUtils.urlShare(title, description, contentUrl,
                        "https://static.shop.example/res/campaign/share/" + shareCircumSvmDetailBean.getData().getShareInfo().getQqImageName(), 4, CircumStoreActivity.this, mContext);
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_rw_end_share_weibo_re://微博图文
                EventUtils.shareTask(mContext, "微博图文");
                EventUtils.shareEvent(shareCode, "微博图文");
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap image = null;
                        try {
                            image = BitmapFactory.decodeStream(new URL("https://static.shop.example/res/campaign/share/"
                                    + shareCircumSvmDetailBean.getData().getShareInfo().getWeiImageName()).openStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //通知主线程刷新图片
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bitmap", image);
                        message.setData(bundle);
                        wbImgHandler.sendMessage(message);
                    }
                }).start();
                break;
            case R.id.dialog_rw_end_share_copyurl_re://复制链接
                dialog_rw_end_bottom.setVisibility(View.GONE);
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                XhttpUtils.copyContentToClipboard(shareCircumSvmDetailBean.getData().getShareInfo().getCopyContent(), mContext);
                ToastUtils.showToast("链接已复制到剪贴板！");
                break;
            case R.id.dialog_rw_end_share_copyimg_re://保存图片
                EventUtils.shareTask(mContext, "保存图片");
                EventUtils.shareEvent(shareCode, "保存图片");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                // The snapshot is taken from the dialog's view while dialog_rw_end_bottom is
                // hidden, then the bar is shown again.
                String url1 = MediaStore.Images.Media.insertImage(getContentResolver(), ImageUtils.dialogSaveImage(shareDialog, rw_share_dialog_re), "title", "description");
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                // The toast appears only when the gallery insert returned a URL.
                if (url1 != null) {
                    String realPath = ImageUtils.getRealPathFromURI(Uri.parse(url1), CircumStoreActivity.this);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + realPath)));
                    ToastUtils.showToast("保存成功，分享图片保存到相册");
                }
                break;
            case R.id.switch_fl:
                Log.i("switch====", "开关");

                // isShown is true only when the view and all its ancestors are visible. The toggle
                // therefore shows the content whenever it is not actually on screen.
                boolean isShown = circumHideContentLl.isShown();

                circumHideContentLl.setVisibility(isShown ? View.GONE : View.VISIBLE);

                // This is read after the change, so the icon reflects the new state.
                switchIb.setBackgroundResource(circumHideContentLl.isShown() ? R.drawable.circum_switch_close : R.drawable.circum_switch_open);


                break;

            case R.id.store_xq_body_left_tvitem4://打开小程序
                EventUtils.openMini(mContext, "支持售货机代金券", "周边门店页", null);
                WxUtils wxUtils = new WxUtils();
                wxUtils.launchMiniProgram(mContext, "pages/temp/focus", "YOUR_MINI_PROGRAM_ID");
                break;
            case R.id.svm_sousuo_right_tv://城市筛选
            case R.id.svm_sousuo_tv_lin://城市筛选
                EventUtils.cilickButton(mContext, "选择省市", 0);
                showPickerView();
                // The arrow marks the city picker as open.
                svm_sousuo_right_tv.setText("▲");
                break;
            default:
                break;
        }
    }

}
