package com.vallator.hotkidclub.mvp.activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.danmu.DanmuControl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import master.flame.danmaku.controller.IDanmakuView;

public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {
    private Handler mHandler;
    //弹幕
    IDanmakuView mDanmakuView,mDanmakuView1, mDanmakuView2;
    private DanmuControl mDanmuControl,mDanmuControl1, mDanmuControl2;
    static DataListViewAdapter mAdapter;

    private List<Marker> markerLst;
    private String mLat, mLon;
    private Location mapLocation;
    private Boolean isFirst;
    private double curScreenCenterlon, curScreenCenterLat;
    private boolean secondNaviZoom;
    private float mCurZoom;
    private AMap aMap;
    private DisplayMetrics displayMetrics;
    private Bitmap bitmap1, bigBitmap1, bigBitmap2, bitmap2;
    private BitmapDescriptor bitmap_gif1, bitmap_gif2, bitmap_gif3, bitmap_gif4;

    private LatLng mapCenterPoint;
    private RouteOverLay mCurRouteOverLay;
    ImageView screenCenterIcon;
    MapView mMapView;
    ListView data_lv;
    ImageButton store_title_button;
    RadioGroup store_title_group;
    RelativeLayout store_rw_rel;
    RelativeLayout store_title;
    LinearLayout svmDetailContainerLl;
    RelativeLayout bottom_rel;
    RelativeLayout bottom_item_rel;
    RelativeLayout bottom_list;
    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;

    /**
     * 展示弹幕
     */
    private void showDanmu(CircumSvmDetailBean circumSvmDetailBean) {
        // Screens are cleared on the calling thread before new rows are queued, so old and new
        // danmu do not mix.
        mDanmakuView.clearDanmakusOnScreen();
        mDanmakuView1.clearDanmakusOnScreen();
        mDanmakuView2.clearDanmakusOnScreen();
    new Thread(new Runnable() {
        @Override
        public void run() {
            setData(circumSvmDetailBean);
        }
    }).start();
    }

    /**
     * Runs on a background thread, so the 1 s sleep does not block the UI. The top and middle rows
     * are filled at once and the bottom row 1 s later. mDanmuControl2 takes the middle row and
     * mDanmuControl1 the bottom one. If the thread is interrupted during the sleep, the bottom row
     * is not filled.
     */
    private void setData(CircumSvmDetailBean circumSvmDetailBean) {
        try {
            mDanmuControl.addDanmuList(circumSvmDetailBean.getData().getDanmu().getTop());
            mDanmuControl2.addDanmuList(circumSvmDetailBean.getData().getDanmu().getMid());
            Thread.sleep(1000);
            mDanmuControl1.addDanmuList(circumSvmDetailBean.getData().getDanmu().getBot());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the detail container up from half the screen height, hiding the title bar when the
     * slide starts.
     */
    private void startSearchDataAnim() {
        Animation searchDataAnim = new TranslateAnimation(0, 0, displayMetrics.heightPixels / 2, 0);
        searchDataAnim.setDuration(400);// 设置动画持续时间
        searchDataAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                store_title_button.setVisibility(View.GONE);
                store_title_group.setVisibility(View.GONE);
                store_title.setVisibility(View.GONE);
                svmDetailContainerLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        svmDetailContainerLl.startAnimation(searchDataAnim);
    }

    /**
     * Slides the bottom panel up by the list's height over 400 ms. getHeight() is 0 before layout,
     * which makes the slide zero-length.
     */
    private void startBottomAnimshow() {
        Animation searchDataAnim = new TranslateAnimation(0, 0, bottom_list.getHeight(), 0);
        searchDataAnim.setDuration(400);// 设置动画持续时间
        searchDataAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_rel.setVisibility(View.VISIBLE);
                bottom_item_rel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottom_rel.startAnimation(searchDataAnim);
    }

    /**
     * bottom_rel is hidden as the slide starts, and the item row is shown only when the slide
     * ends, so the two panels do not show together.
     */
    private void startBottomAnimhide() {
        Animation searchDataAnim = new TranslateAnimation(0, 0, 0, bottom_list.getHeight());
        searchDataAnim.setDuration(400);// 设置动画持续时间
        searchDataAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_rel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottom_item_rel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottom_rel.startAnimation(searchDataAnim);
    }

    private void startBottomrelHide() {
        Animation searchDataAnim = new TranslateAnimation(0, 0, 0, displayMetrics.heightPixels / 2);
        searchDataAnim.setDuration(400);// 设置动画持续时间
        searchDataAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_rel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottom_rel.startAnimation(searchDataAnim);
    }

    private void startBottomitemrelHide() {
        Animation searchDataAnim = new TranslateAnimation(0, 0, 0, bottom_item_rel.getHeight());
        searchDataAnim.setDuration(400);// 设置动画持续时间
        searchDataAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_item_rel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottom_item_rel.startAnimation(searchDataAnim);
    }

    private void startBottomshow() {
        Animation searchDataAnim = new TranslateAnimation(0, 0, bottom_rel.getHeight(), 0);
        searchDataAnim.setDuration(400);// 设置动画持续时间
        searchDataAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_rel.setVisibility(View.VISIBLE);
                bottom_item_rel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottom_rel.startAnimation(searchDataAnim);
    }

    private void startRwAnimshow() {
        Animation searchDataAnim = new TranslateAnimation(0, 0, -(displayMetrics.heightPixels / 2), 0);
        searchDataAnim.setDuration(400);// 设置动画持续时间
        searchDataAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                store_rw_rel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        store_rw_rel.startAnimation(searchDataAnim);
    }

    private void startRwAnimhide() {
        Animation searchDataAnim = new TranslateAnimation(0, 0, 0, -(displayMetrics.heightPixels / 2));
        searchDataAnim.setDuration(400);// 设置动画持续时间
        searchDataAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                store_rw_rel.setVisibility(View.GONE);
                store_title_button.setVisibility(View.VISIBLE);
                store_title_group.setVisibility(View.VISIBLE);
                store_title.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // An animation on a view that is not visible never runs, so its start listener would never
        // show the title bar. In that case the title views are restored directly.
        if (store_rw_rel.getVisibility() == View.VISIBLE)
            store_rw_rel.startAnimation(searchDataAnim);
        else {
            store_title_button.setVisibility(View.VISIBLE);
            store_title_group.setVisibility(View.VISIBLE);
            store_title.setVisibility(View.VISIBLE);
        }
    }

    private void showmAdapter(List<SearchItemBean> listData) {
        // A new adapter replaces the old one on every call instead of updating it.
        mAdapter = new DataListViewAdapter(listData, CircumStoreActivity.this);
        data_lv.setAdapter(mAdapter);
        data_lv.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces all markers with one per search result. clearMarkers must run first, or repeated
     * results pile up on the map.
     */
    private void drawSvmMarker(List<SearchItemBean> searchData) {
        clearMarkers();
        View view = View.inflate(this, R.layout.circum_custom_marker, null);
        View view_type2 = View.inflate(this, R.layout.circum_custom_marker_sub, null);
        View view_big = View.inflate(this, R.layout.circum_custom_marker1, null);
        View view_big_type2 = View.inflate(this, R.layout.circum_custom_marker1_sub, null);
        bitmap1 = convertViewToBitmap(view);
        bitmap2 = convertViewToBitmap(view_type2);
        bigBitmap1 = convertViewToBitmap(view_big);
        bigBitmap2 = convertViewToBitmap(view_big_type2);
        ArrayList<BitmapDescriptor> listMarker1=new ArrayList<>();
        ArrayList<BitmapDescriptor> listMarker2=new ArrayList<>();
        bitmap_gif1 = BitmapDescriptorFactory.fromResource(R.drawable.map_svm_icon_gif_1);
        bitmap_gif2 = BitmapDescriptorFactory.fromResource(R.drawable.map_svm_icon_gif_2);
        bitmap_gif3 = BitmapDescriptorFactory.fromResource(R.drawable.map_svm_icon_gif_3);
        bitmap_gif4 = BitmapDescriptorFactory.fromResource(R.drawable.map_svm_icon_gif_4);
        listMarker1.add(bitmap_gif1);
        listMarker1.add(bitmap_gif2);
        listMarker2.add(bitmap_gif3);
        listMarker2.add(bitmap_gif4);
        // 绘制售货机标记，非状态1的使用动画图标
        for (int i = 0; i < searchData.size(); i++) {
            LatLng curPoint = new LatLng(searchData.get(i).getLat(), searchData.get(i).getLon());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(curPoint);
            markerOptions.anchor(0.5f, 0.5f);
            // The snippet carries assetId and type joined by "_" so a marker can be traced back to
            // its machine.
            markerOptions.snippet(searchData.get(i).getAssetId() + "_" + searchData.get(i).getType());
            markerOptions.draggable(false);
            markerOptions.setFlat(false);
            // A machine whose status is not 1 gets a two-frame animated icon, with type 2 using
            // frames 3 and 4 and the rest using frames 1 and 2. Status 1 gets the static bitmap
            // for its type.
            if (searchData.get(i).getStatus() != 1)
                markerOptions.icons(searchData.get(i).getType() == 2 ? listMarker2 : listMarker1);
            else
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(searchData.get(i).getType() == 2 ? bitmap2 : bitmap1));
            Marker marker = aMap.addMarker(markerOptions);
            markerLst.add(marker);
        }
        // Stops the loading animation started by startLoadingAnim when a search is sent.
        screenCenterIcon.clearAnimation();
    }

    /**
     * The inflated view has no parent, so it is measured with UNSPECIFIED to take its natural size
     * and laid out at 0,0. Without that, the drawing cache has no size. The returned bitmap is the
     * view's own drawing cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    private void clearMarkers() {
        Log.e("clearMarkers:", "======");
        // The route overlay is nulled after removal, so a later clear does not remove it again.
        if (mCurRouteOverLay != null) {
            mCurRouteOverLay.removeFromMap();
            mCurRouteOverLay = null;
        }
        for (int i = 0; i < markerLst.size(); i++) {
            markerLst.get(i).remove();
        }
        markerLst.clear();
        mMapView.invalidate();
    }

    public LatLng getMapCenterPoint() {
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        // 获得中心点的屏幕坐标
        int centerX = (int) (mMapView.getX() + (right - left) / 2);
        int centerY = (int) (mMapView.getY() + (bottom - top) / 2);
        Point centerPoint = new Point(centerX, centerY);
        // 返回中心点的经纬度坐标
        return aMap.getProjection().fromScreenLocation(centerPoint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Each camera stop records the center and zoom. When secondNaviZoom is set, this one stop only
     * posts message 1 after 1 s and clears the flag, skipping the zoom clamp and the search check.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        mapCenterPoint = getMapCenterPoint();
        mCurZoom = position.zoom;
        if (secondNaviZoom) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
            secondNaviZoom = false;
        } else {
            // Zoom below 12 is pulled back to 12 over 600 ms around the same center. That
            // animation ends in another camera change, and it then passes this check.
            if (position.zoom < 12) {
                CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(mapCenterPoint.latitude, mapCenterPoint.longitude), 12);
                aMap.animateCamera(zoom, 600, null);
            }
            decideReauest();
        }
    }

    /**
     * A new search is sent only when the map center has moved more than 20000 m (20 km) from the
     * center of the last search, and never while isFirst is true. isFirst is a Boolean object that
     * is unboxed here, so it has to be assigned before the first camera change.
     */
    private void decideReauest() {
        double distance = LantitudeLongitudeDist(mapCenterPoint.longitude, mapCenterPoint.latitude, curScreenCenterlon, curScreenCenterLat);
        if (distance > 20000 && !isFirst) {
            // The reference center is updated before the request, so later moves are measured from
            // this search's center.
            curScreenCenterLat = mapCenterPoint.latitude;
            curScreenCenterlon = mapCenterPoint.longitude;
            mapLocation.setLongitude(mapCenterPoint.longitude);
            mapLocation.setLatitude(mapCenterPoint.latitude);
            // The user's own position (mLon, mLat) and the map center are sent as separate pairs.
            mCircumStorePresenter.getCircumStoreListData(this, mLon, mLat, mapCenterPoint.longitude + "", mapCenterPoint.latitude + "");
            startLoadingAnim();
        }
    }

    /**
     * Great-circle distance in meters between two lon/lat points in degrees, on a sphere of radius
     * 6378137 m. For example, two points on one meridian 1 degree of latitude apart give theta =
     * 0.017453 rad and about 111319 m.
     */
    public Double LantitudeLongitudeDist(Double lon1, Double lat1, Double lon2, Double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double radLon1 = rad(lon1);
        double radLon2 = rad(lon2);

        // Latitudes become the angle from the north pole (0 to PI) and negative longitudes are
        // moved into 0 to 2*PI, so the spherical-to-Cartesian formulas below apply.
        if (radLat1 < 0)
            radLat1 = Math.PI / 2 + Math.abs(radLat1);// south
        if (radLat1 > 0)
            radLat1 = Math.PI / 2 - Math.abs(radLat1);// north
        if (radLon1 < 0)
            radLon1 = Math.PI * 2 - Math.abs(radLon1);// west
        if (radLat2 < 0)
            radLat2 = Math.PI / 2 + Math.abs(radLat2);// south
        if (radLat2 > 0)
            radLat2 = Math.PI / 2 - Math.abs(radLat2);// north
        if (radLon2 < 0)
            radLon2 = Math.PI * 2 - Math.abs(radLon2);// west
        // 地球半径 6378137 米
        double x1 = 6378137.0 * Math.cos(radLon1) * Math.sin(radLat1);
        double y1 = 6378137.0 * Math.sin(radLon1) * Math.sin(radLat1);
        double z1 = 6378137.0 * Math.cos(radLat1);

        double x2 = 6378137.0 * Math.cos(radLon2) * Math.sin(radLat2);
        double y2 = 6378137.0 * Math.sin(radLon2) * Math.sin(radLat2);
        double z2 = 6378137.0 * Math.cos(radLat2);

        // d is the straight chord between the two points through the sphere, not the surface
        // distance.
        double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
                + (z1 - z2) * (z1 - z2));
        // 余弦定理求夹角
        double theta = Math.acos((6378137.0 * 6378137.0 + 6378137.0
                * 6378137.0 - d * d)
                / (2 * 6378137.0 * 6378137.0));
        double dist = theta * 6378137.0;
        return dist;
    }

    private void startLoadingAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.svm_loading_anim_set);
        screenCenterIcon.startAnimation(animation);
    }

    /**
     * The inputs go through Double.toString so BigDecimal works on their shown decimal value, then
     * the result is rounded half-up to scale digits. For example, div(10, 3, 2) = 3.33. A negative
     * scale throws, and v2 = 0 makes divide throw ArithmeticException.
     */
    public double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
