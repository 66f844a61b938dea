package com.vallator.hotkidclub.mvp.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.anim.listener.MyAMapNaviListener;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.danmu.DanmuControl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.EventUtils;
import com.bratevik.recyclerview.adapter.CommonAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * A map screen of nearby stores. It follows the user's location, draws a navigation route to a
 * chosen store, plays three danmaku channels, and shows guide GIFs and share panels.
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView,
        AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {
    RecyclerView svmDiscountRc;
    private SvmDiscountAdapter svmDiscountAdapter;
    LinearLayout svmDetailContainerLl;
    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;
    TextView svmTelTv;
    ImageButton svmNavIb;
    LinearLayout backIb;
    LinearLayout iv_share;
    ImageView store_rw_end_yd_share;
    LinearLayout store_rw_end_iv_back;
    LinearLayout locationIb;
    LinearLayout switchLl;
    LinearLayout circumBut;
    LinearLayout locationIb2;
    LinearLayout locationIb1;
    LinearLayout locationIb3;
    LinearLayout svm_sousuo_tv_lin;
    IDanmakuView mDanmakuView;//拿货密子弹
    IDanmakuView mDanmakuView1;//拿货密子弹
    IDanmakuView mDanmakuView2;//拿货密子弹
    ImageView svnItemCloseFL;//关闭
    TextView svm_sousuo_right_tv;
    ImageButton sendDanmuIb;//发送子弹
    ImageButton mSendDanmu;//发送子弹
    ImageButton mSendDanmu1;//发送子弹
    RelativeLayout bottom_item_rel;
    RelativeLayout store_rw_rel;
    ImageView mvp_guide1_button;
    ImageButton store_title_button;
    RelativeLayout mSearchView;
    SimpleDraweeView store_rw_title_gif;
    SimpleDraweeView bottom_title_item_down;
    SimpleDraweeView bottom_title_item_up;
    SimpleDraweeView mvp_guide1_gif;
    RelativeLayout mvp_guide2_button;
    SimpleDraweeView mvp_guide2_gif;
    RelativeLayout mvp_guide3_button;
    SimpleDraweeView mvp_guide3_gif;
    SimpleDraweeView mvp_guide5_gif;
    //分享
    RelativeLayout store_rw_end_share_wx_re;
    RelativeLayout store_rw_end_share_pyq_re;
    RelativeLayout store_rw_end_share_qq_re;
    RelativeLayout store_rw_end_share_weibo_re;
    RelativeLayout store_rw_end_share_qqzone_re;
    RelativeLayout store_rw_end_share_copyimg_re;
    RelativeLayout store_rw_end_share_copyurl_re;
    RelativeLayout store_xq_body_left_re;
    ImageView searchIb;
    MapView mMapView;
    ImageView store_yd_rw_buttom;
    private UiSettings mUiSettings;
    private AMapNavi mAMapNavi;//初始化AMapNavi对象
    private AMapLocationClient mLocationClient;
    private Location mCurrentLocation;
    private AMapLocationClientOption mLocationOption;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private Boolean isFirst;
    private Handler mHandler;
    private RouteOverLay mCurRouteOverLay;
    private boolean secondNaviZoom;
    private Set<SearchItemBean> mSvmList;
    private Context mContext;
    private LoadingDialog loadingDialog;
    private DanmuControl mDanmuControl;
    private DanmuControl mDanmuControl1;
    private DanmuControl mDanmuControl2;
    View include_bg0;
    View include_bg1;
    View include_bg2;
    View include_bg3;
    View include_bg4;
    View include_bg5;
    View include_bg6;
    View include_bg7;
    RadioButton store_title_radiobutton_zhuti;
    RadioButton store_title_radiobutton_shouhuo;

    private BroadcastReceiver receiver;
    private boolean isShow;

    @Override
    public void initView() {
        mDanmakuView = (IDanmakuView) findViewById(R.id.danmakuView);//拿货密子弹
        mDanmakuView1 = (IDanmakuView) findViewById(R.id.danmakuView1);
        mDanmakuView2 = (IDanmakuView) findViewById(R.id.danmakuView2);

        svmDetailContainerLl = (LinearLayout) findViewById(R.id.svm_detail_container_ll);
        bottom_item_rel = (RelativeLayout) findViewById(R.id.bottom_item_rel);
        store_rw_rel = (RelativeLayout) findViewById(R.id.store_rw_rel);
        mSearchView = (RelativeLayout) findViewById(R.id.serachview);
        bottom_title_item_down = (SimpleDraweeView) findViewById(R.id.bottom_title_item_down);
        bottom_title_item_up = (SimpleDraweeView) findViewById(R.id.bottom_title_item_up);
        store_rw_title_gif = (SimpleDraweeView) findViewById(R.id.store_rw_title_gif);
        mvp_guide1_gif = (SimpleDraweeView) findViewById(R.id.mvp_guide1_gif);
        mvp_guide2_gif = (SimpleDraweeView) findViewById(R.id.mvp_guide2_gif);
        mvp_guide3_gif = (SimpleDraweeView) findViewById(R.id.mvp_guide3_gif);
        mvp_guide5_gif = (SimpleDraweeView) findViewById(R.id.mvp_guide5_gif);
        // There are three independent danmaku channels, each tied to exactly one danmaku view.
        mDanmuControl = new DanmuControl(this);
        mDanmuControl1 = new DanmuControl(this);
        mDanmuControl2 = new DanmuControl(this);
        mDanmuControl.setDanmakuView(mDanmakuView);
        mDanmuControl1.setDanmakuView(mDanmakuView1);
        mDanmuControl2.setDanmakuView(mDanmakuView2);
        // The detail panel, the bottom item and the task panel start hidden. The search bar starts
        // non-clickable.
        svmDetailContainerLl.setVisibility(View.GONE);
        bottom_item_rel.setVisibility(View.GONE);
        store_rw_rel.setVisibility(View.GONE);
        mSearchView.setClickable(false);
        loadingDialog = new LoadingDialog.Builder(this).create();
        // This must run after the Drawee views above are looked up, because initGif sets
        // controllers on them.
        initGif();
        setStatusBar();
    }

    private void initGif() {
        // A "res" URI carries the drawable's resource id as its path, which lets Fresco load and
        // animate a local GIF.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.bottom_title_item_down)).build();
        Uri uri2 = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.bottom_title_item_up)).build();
        Uri uri3 = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.store_rw_title_gif)).build();
        Uri uri4 = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.mvp_guide1_gif)).build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true) //自动播放
                .build();
        AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                .setUri(uri2)
                .setAutoPlayAnimations(true) //自动播放
                .build();
        AbstractDraweeController controller3 = Fresco.newDraweeControllerBuilder()
                .setUri(uri3)
                .setAutoPlayAnimations(true) //自动播放
                .build();
        AbstractDraweeController controller4 = Fresco.newDraweeControllerBuilder()
                .setUri(uri4)
                .setAutoPlayAnimations(true) //自动播放
                .build();
        // Guides 2, 3 and 5 show the same image as guide 1. Each still gets its own controller,
        // because one Drawee controller drives only one view.
        AbstractDraweeController controller5 = Fresco.newDraweeControllerBuilder()
                .setUri(uri4)
                .setAutoPlayAnimations(true) //自动播放
                .build();
        AbstractDraweeController controller6 = Fresco.newDraweeControllerBuilder()
                .setUri(uri4)
                .setAutoPlayAnimations(true) //自动播放
                .build();
        AbstractDraweeController controller7 = Fresco.newDraweeControllerBuilder()
                .setUri(uri4)
                .setAutoPlayAnimations(true) //自动播放
                .build();
        bottom_title_item_down.setController(controller);
        bottom_title_item_up.setController(controller2);
        store_rw_title_gif.setController(controller3);
        mvp_guide1_gif.setController(controller4);
        mvp_guide2_gif.setController(controller5);
        mvp_guide3_gif.setController(controller6);
        mvp_guide5_gif.setController(controller7);
    }

    /**
     * Makes the status bar white with dark icons.
     */
    protected void setStatusBar() {//状态栏白色
        // A white status bar needs light mode so its icons stay dark and readable.
        StatusBarUtil.setColor(this, Color.rgb(255, 255, 255), 0);
        StatusBarUtil.setLightMode(this);
    }


    @Override
    protected void initData() {
        svmDiscountRc = (RecyclerView) findViewById(R.id.svm_discount_rc);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Auto-measure lets the list size itself to the number of promotions rather than filling
        // the parent.
        linearLayoutManager.setAutoMeasureEnabled(true);
        svmDiscountRc.setLayoutManager(linearLayoutManager);
        svmDiscountAdapter = new SvmDiscountAdapter(this);
        svmDiscountRc.setAdapter(svmDiscountAdapter);

    }

    /**
     * 注入presenter
     *
     * @return 注入后的presenter
     */
    @Override
    protected CircumStoreActivityPresenterImpl initInjector() {
        // The presenter field is filled only by this injection, so it must run before the field is
        // returned.
        mActivityComponent.inject(this);
        return mCircumStorePresenter;
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // Initial zoom is 12 and users cannot zoom in past level 20.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMaxZoomLevel(20);
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.svn_location_icon)));
        myLocationStyle.showMyLocation(true);
        // Alpha 0 makes the accuracy circle's outline and fill fully transparent, so only the
        // custom location icon is visible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        // The default location button and zoom, scale, tilt and rotate controls are off. The
        // screen provides its own location buttons.
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false); //控制比例尺控件是否显示
        mUiSettings.setTiltGesturesEnabled(false); //控制倾斜手势是否可用
        mUiSettings.setZoomControlsEnabled(false);//控制缩放控件是否显示
        mUiSettings.setRotateGesturesEnabled(false);//控制旋转手势是否可用

        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMapType(5);
        // Plain map taps are ignored. Touch, marker and camera events are handled through the
        // listener interfaces this activity implements.
        aMap.setOnMapClickListener(null);
        try {
            mAMapNavi = AMapNavi.getInstance(this);
            mAMapNavi.addAMapNaviListener(new MyAMapNaviListener() {

                @Override
                public void onCalculateRouteSuccess(int[] ints) {

                    super.onCalculateRouteSuccess(ints);
                    AMapNaviPath path = mAMapNavi.getNaviPath();
                    // Tilt is reset to 0 so the route is shown flat before zoomToSpan fits it to
                    // the screen.
                    aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
                    // Any earlier route overlay is removed first, so at most one route is on the
                    // map and mCurRouteOverLay always refers to it.
                    if (mCurRouteOverLay != null) {
                        mCurRouteOverLay.removeFromMap();
                        mCurRouteOverLay = null;
                    }

                    RouteOverLay naviRouteOverLay = new RouteOverLay(aMap, path, CircumStoreActivity.this);
                    naviRouteOverLay.setTrafficLine(false);
                    naviRouteOverLay.removeFromMap();
                    naviRouteOverLay.addToMap();
                    naviRouteOverLay.zoomToSpan();
                    mCurRouteOverLay = naviRouteOverLay;
                    // This becomes true after every successful route calculation and is never
                    // cleared here.
                    secondNaviZoom = true;
                }


            });
        } catch (AMapException e) {
            // If AMapNavi cannot be created, no route listener is registered and routes are never
            // drawn. The location setup below still runs.
            e.printStackTrace();
        }


        try {
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(false);
            //设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(20000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Any failure while configuring or starting location is only printed. The map stays
            // usable but gets no location callbacks.
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.closeNav(mContext);
        EventUtils.storeActivityFinish(mContext);

        if (mMapView != null) {
            // MapView does not follow the activity lifecycle by itself, so each lifecycle event
            // has to be forwarded to it by hand.
            mMapView.onDestroy();
        }

        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mSvmList.clear();
        Log.e("clearMarkers:", "unregisterReceiver");
        // The receiver must already be registered by this point. Android throws if it is asked to
        // unregister a receiver that was never registered.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    private void checkPermissions(String[] permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            // Results come back with request code 9, so the permission-result handling must match
            // on that code. Nothing is requested when every permission passes.
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), 9);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is listed if it is not granted, or if the system says a rationale
            // should be shown. The second case can list a permission that is already granted.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationClient != null) {
            // Location updates stop whenever the activity is no longer visible.
            mLocationClient.stopLocation();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Updates the current location from each callback. Null callbacks are ignored entirely.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

        //定位成功回调信息，设置相关消息

        if (null != location) {
            if (location.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                isShow = false;
                mCurrentLocation = location;
                Log.e("pcw", "lat : " + location.getLatitude() + " lon : " + location.getLongitude());
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                //定位失败时使用默认坐标
                mCurrentLocation = new AMapLocation("m");
                // When the fix fails, the camera still centres on a fixed pair of default
                // coordinates instead of staying unset. isShow is set to true so the rest of the
                // screen can tell this fallback apart from a real fix.
                mCurrentLocation.setLatitude(39.90869);
                mCurrentLocation.setLongitude(116.39748);
                Log.e("AmapError", "mCurrentLocation.getLatitude():" + mCurrentLocation.getLatitude());
                isShow = true;
            }
            // curLatLng always comes from the raw callback location. The camera move below reads
            // mCurrentLocation instead, so on an error it uses the default coordinates.
            LatLng curLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The camera jumps to zoom 12 only while isFirst is true. A message is then posted to
            // mHandler one second later (1000 ms), and the loading animation starts.
            if (isFirst == true) {
                CameraUpdate u = CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), 12);
                aMap.moveCamera(u);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                startLoadingAnim();
            }

        }
    }

    /**
     * Shows one row per promotion, using that promotion's description text.
     */
    public class SvmDiscountAdapter extends CommonAdapter<SearchItemBean.SvmPromotionBean> {

        public SvmDiscountAdapter(Context context) {
            super(context, R.layout.svm_discoun_item);
        }

        @Override
        protected void convert(com.bratevik.recyclerview.base.ViewHolder holder, SearchItemBean.SvmPromotionBean svmPromotionBean, int position) {
            holder.setText(R.id.svm_discount_name, svmPromotionBean.getPromotion_description());
        }
    }

    /**
     * Every view used here must already be assigned, otherwise the first null one throws. All
     * clicks are routed to this activity's onClick.
     */
    public void initView1() {
        include_bg0.setOnClickListener(this);
        include_bg1.setOnClickListener(this);
        include_bg2.setOnClickListener(this);
        include_bg3.setOnClickListener(this);
        include_bg4.setOnClickListener(this);
        include_bg5.setOnClickListener(this);
        include_bg6.setOnClickListener(this);
        include_bg7.setOnClickListener(this);
        backIb.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        store_rw_end_iv_back.setOnClickListener(this);
        searchIb.setOnClickListener(this);
        switchLl.setOnClickListener(this);
        svmNavIb.setOnClickListener(this);
        svmTelTv.setOnClickListener(this);
        circumBut.setOnClickListener(this);
        locationIb.setOnClickListener(this);
        locationIb1.setOnClickListener(this);
        locationIb2.setOnClickListener(this);
        locationIb3.setOnClickListener(this);
        svnItemCloseFL.setOnClickListener(this);
        sendDanmuIb.setOnClickListener(this);
        mSendDanmu.setOnClickListener(this);
        mSendDanmu1.setOnClickListener(this);
        svm_sousuo_tv_lin.setOnClickListener(this);
        svm_sousuo_right_tv.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        store_yd_rw_buttom.setOnClickListener(this);
        mvp_guide1_button.setOnClickListener(this);
        mvp_guide2_button.setOnClickListener(this);
        mvp_guide3_button.setOnClickListener(this);
        store_rw_end_share_wx_re.setOnClickListener(this);
        store_rw_end_share_pyq_re.setOnClickListener(this);
        store_rw_end_share_qq_re.setOnClickListener(this);
        store_rw_end_share_weibo_re.setOnClickListener(this);
        store_rw_end_share_qqzone_re.setOnClickListener(this);
        store_rw_end_share_copyimg_re.setOnClickListener(this);
        store_rw_end_share_copyurl_re.setOnClickListener(this);
        store_xq_body_left_re.setOnClickListener(this);
        store_title_button.setOnClickListener(this);
        store_title_radiobutton_zhuti.setOnClickListener(this);
        store_title_radiobutton_shouhuo.setOnClickListener(this);
        bottom_title_item_down.setOnClickListener(this);
        bottom_title_item_up.setOnClickListener(this);
        store_rw_title_gif.setOnClickListener(this);
        store_rw_end_yd_share.setOnClickListener(this);
    }
}
