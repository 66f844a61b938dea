/*
 * Runs the nearby-points map screen. While isFirst is true, each location result (or a fixed
 * fallback point if locating fails) centres the map at zoom 12, and one second later message 0
 * asks the injected presenter for the points around it. The returned list is split by type into
 * two lists; the set chosen by radioButton is drawn as markers and listed in data_lv. Tapping a
 * marker or row requests that point's detail, which then fills the detail and task panels and may
 * start danmaku playback or a task dialog. Camera stops more than 20000 m from the last query
 * centre reload the list. Raw HTTP calls for task completion, the photo check and member info run
 * on worker threads and report to mHandler as messages 10001 to 10004, so list data must exist
 * before any detail is shown.
 */
package com.vallator.hotkidclub.mvp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallator.hotkidclub.GlobalData;
import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.anim.listener.MyAMapNaviListener;
import com.vallator.hotkidclub.base.Danmu;
import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.bean.SearchKeyBean;
import com.vallator.hotkidclub.danmu.DanmuControl;
import com.vallator.hotkidclub.mvp.dialog.PermissionTipDialog;
import com.vallator.hotkidclub.mvp.dialog.TelTipDialog;
import com.vallator.hotkidclub.mvp.dialog.ToastDialog;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.pickerview.GetJsonDataUtil;
import com.vallator.hotkidclub.pickerview.ShengBean;
import com.vallator.hotkidclub.pickerview.builder.OptionsPickerBuilder;
import com.vallator.hotkidclub.pickerview.listener.OnDismissListener;
import com.vallator.hotkidclub.pickerview.listener.OnOptionsSelectListener;
import com.vallator.hotkidclub.pickerview.view.OptionsPickerView;
import com.vallator.hotkidclub.utils.ACache;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.ImageUtils;
import com.vallator.hotkidclub.utils.QRCodeUtil;
import com.vallator.hotkidclub.utils.ShareUtils;
import com.vallator.hotkidclub.utils.ToastUtils;
import com.vallator.hotkidclub.utils.WxUtils;
import com.vallator.hotkidclub.utils.XhttpUtils;
import com.bratevik.library.constants.Constant;
import com.bratevik.library.subscribers.ProgressSubscriber;
import com.bratevik.recyclerview.adapter.CommonAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import master.flame.danmaku.controller.IDanmakuView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.GONE;

/**
 * 周边门店
 *
 * Description: 周边门店Activity
 *
 * Shows nearby stores and vending machines on an AMap map and in a list. It receives location
 * updates and map touch, marker and camera callbacks, and sends data loading to the injected
 * presenter. It follows the user's location, draws the markers, fills the store detail panel
 * (address, code, distance, promotions, danmu controls) and the task list with its images, plays
 * three danmaku channels, and shows task and end dialogs, guide GIFs and share panels. It also
 * handles camera moves, geocoding, a province, city and area picker, and image upload, and hands
 * navigation to Gaode, Baidu or built-in walking navigation, whose route to the chosen store it
 * draws. The inner SvmDiscountAdapter lists a store's discount entries.
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {

    // 左侧搜索栏
    RelativeLayout mSearchView;
    /**
     * Tapping this row, or svm_sousuo_right_tv, opens the three-level province, city and area
     * picker. The three svm_sousuo_tv labels inside it show either the picked names or the names
     * from reverse geocoding.
     */
    LinearLayout svm_sousuo_tv_lin;

    LinearLayout svmDiscountContainer;//优惠信息列表容器
    /**
     * Bound in initData, not in onCreate or initView. It uses a vertical LinearLayoutManager with
     * auto-measure, so it grows to fit its promotion rows inside its container.
     */
    RecyclerView svmDiscountRc;
    /**
     * Refilled in showSvmDetails with clearData and then addDataAll whenever the shown point has a
     * non-empty promotion list whose first entry is non-null. Otherwise only the container is
     * hidden and the old rows stay.
     */
    private SvmDiscountAdapter svmDiscountAdapter;

    /**
     * Non-static inner class, so every adapter keeps a reference to this activity. Each row is
     * inflated from svm_discoun_item and bound to one SvmPromotionBean, showing only its description
     * text.
     */
    public class SvmDiscountAdapter extends CommonAdapter<SearchItemBean.SvmPromotionBean> {

        public SvmDiscountAdapter(Context context) {
            super(context, R.layout.svm_discoun_item);
        }

        @Override
        protected void convert(com.bratevik.recyclerview.base.ViewHolder holder, SearchItemBean.SvmPromotionBean promotionBean, int i) {

            holder.setText(R.id.svm_discount_name, promotionBean.getPromotion_description());

        }
    }

    /**
     * Province, city and district labels. They are filled by reverse geocoding after each list
     * load, by a picker selection and by a city-search result (resultCode 5). Every locate button
     * resets the first label to a fixed string and clears the other two.
     */
    TextView svm_sousuo_tv1;
    TextView svm_sousuo_tv2;
    TextView svm_sousuo_tv3;
    /**
     * Arrow label: set to ▲ when the picker opens, and back to ▼ on a selection or a dismiss.
     */
    TextView svm_sousuo_right_tv;

    /**
     * Starts GONE (initView) and is made VISIBLE by startSearchDataAnim. Its visibility decides
     * whether the back button closes the detail or finishes the screen, whether ib_send_danmu
     * acts, and whether the first locate button moves the camera.
     */
    LinearLayout svmDetailContainerLl;
    LinearLayout svmNavContainer;

    /**
     * Shows the raw asset id, or an empty string when the id is null.
     */
    TextView svmCodeTv;//详情第一栏code
    TextView svmAddressTv;//详情第二栏地址
    TextView svmDistanceTv;//详情第三栏距离

    LinearLayout svmTelContainer;
    TextView svmTelTv;//详情第四栏电话
    ImageView svmTelItem;//详情第四栏电话图标

    LinearLayout circumHideContentLl;//详情框

    // 切换
    LinearLayout circumBut;
    /**
     * Bound in onCreate. The code shown never sets its text.
     */
    TextView circumTv;

    // 地图
    private LocationSource.OnLocationChangedListener mListener;//定位监听器
    /**
     * Built in onCreate inside a try block, so it stays null if construction throws. Started in
     * setUpMap, stopped in onStop, started again when location permission is granted, and
     * destroyed in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Opened on the app config directory in initLayout. onCreate writes the intent's accountId
     * into it under ACCOUNT_ID.
     */
    private ACache cache;

    // 左侧栏
    //rw
    ImageView store_rw_body_item_title1;
    ImageView store_rw_body_item_title2;
    ImageView store_rw_body_item_title3;
    ImageView store_rw_body_item_title4;
    /**
     * Status labels for the four task slots. showSvmDetails sets each from its task's status: 1,
     * 2, 3 or any other value. In guide mode only slot 1 is set.
     */
    TextView store_rw_body_item_titleTv1;
    TextView store_rw_body_item_titleTv2;
    TextView store_rw_body_item_titleTv3;
    TextView store_rw_body_item_titleTv4;
    /**
     * Name labels for the four task slots, filled from tasks 0 to 3 in that order.
     */
    TextView store_rw_body_item_bottom_tv1;
    TextView store_rw_body_item_bottom_tv2;
    TextView store_rw_body_item_bottom_tv3;
    TextView store_rw_body_item_bottom_tv4;
    /**
     * Like counter. While likesIsBL is true it holds plain digits, because the like handler parses
     * it back with Integer.parseInt.
     */
    TextView store_xq_body_like;
    //侧边栏按钮
    ImageView store_xq_body_left_button;
    ImageView store_xq_body_left_tvitem4;//优惠标示

    /**
     * Title bar. startSearchDataAnim hides it together with the title button and radio group, and
     * startRwAnimhide shows all three again.
     */
    RelativeLayout store_title;
    RelativeLayout store_rw_rel;//底部悬浮
    RelativeLayout store_xq_body_left_re;//门店详情

    //搜索图标
    ImageView searchIb;
    //定位图标
    LinearLayout locationIb;
    //切换图标
    ImageView switchIb;
    /**
     * Plays svm_loading_anim_set while a list request is pending. The animation is cleared when
     * markers are drawn or an error is shown.
     */
    ImageView screenCenterIcon;
    /**
     * QR code of the share URL on the task-end panel, drawn at 500 by 500 pixels. In guide mode it
     * is drawn from a fixed address instead.
     */
    ImageView store_rw_end_qrcode;
    //导航
    ImageButton svmNavIb;
    //切换页面
    ImageButton store_title_button;
    /**
     * The two radio buttons act as a toggle filter. Tapping the already active button clears the
     * group's check, sets radioButton to 0 and shows every point.
     */
    RadioGroup store_title_group;
    RadioButton store_title_radiobutton_zhuti;
    RadioButton store_title_radiobutton_shouhuo;

    /**
     * Held as a String rather than a boolean, so it is null until assigned and must be compared by
     * value, not with ==.
     *
     * Only "1" turns the danmu controls on. It must be set before showSvmDetails runs, because
     * equals is called on it directly.
     */
    private String isOpenDM;
    //弹幕
    IDanmakuView mDanmakuView;//拿货密子弹
    /**
     * Three channels: mDanmuControl plays the top list, mDanmuControl2 the middle list and
     * mDanmuControl1 the bottom list. Each is bound to its own view in initView.
     */
    private DanmuControl mDanmuControl;
    IDanmakuView mDanmakuView1;//拿货密子弹
    private DanmuControl mDanmuControl1;
    IDanmakuView mDanmakuView2;//拿货密子弹
    private DanmuControl mDanmuControl2;

    /**
     * Output Uri for the camera capture. showCamera sets it, and the CANMERSUCCESS result reads it
     * back, so it must still hold the same value when the camera returns.
     */
    Uri imageuri;
    /**
     * Path of the capture file in the external cache directory: a time-stamped name from Android
     * 7.0 on, a fixed name before that.
     */
    String picPath;

    /**
     * Distance under the detail title, shown as the raw distance followed by km, with no rounding
     * (unlike the list rows).
     */
    TextView store_xq_title_bottom_tv;

    //redwallet
    TextView store_rw_title_tv_center;
    /**
     * Animated title image. initGif gives it a Fresco controller that auto-plays.
     */
    SimpleDraweeView store_rw_title_gif;
    /**
     * Task images for the four slots. handler1 to handler4 set them once each download thread
     * ends.
     */
    ImageView store_rw_title_item_img1;
    ImageView store_rw_title_item_img2;
    ImageView store_rw_title_item_img3;
    ImageView store_rw_title_item_img4;
    /**
     * End markers for the four slots. Each is hidden first, then shown only for a task whose
     * status is not 1, 2 or 3 (outside guide mode).
     */
    ImageView store_rw_title_item_end1;
    ImageView store_rw_title_item_end2;
    ImageView store_rw_title_item_end3;
    ImageView store_rw_title_item_end4;

    //地图调用
    private AMap aMap;
    /**
     * The activity forwards its onCreate, onResume, onPause, onSaveInstanceState and onDestroy to
     * this view, as the map view needs these to manage its own state.
     */
    MapView mMapView;

    //定义一个UiSettings对象
    private UiSettings mUiSettings = null;

    /**
     * Rebuilt on every verifyPermissions call; it holds the permissions refused in that result.
     */
    private List<String> verifyDeniedPermissions;

    //定位参数
    private AMapLocationClientOption mLocationOption;

    /**
     * Set to a copy of the first location by message 0, then moved to the map centre by each
     * reload in decideReauest. onShowSuccess reverse-geocodes it, and the search screen receives
     * it.
     */
    private Location mapLocation;//我的位置 获得的经纬度
    private GeocodeSearch geocoderSearch;//地理位置查询的实例

    private VisibleRegion visibleRegion;//可视区域

    //获得服务器数据
    private CircumStoreListBean mCircumStoreListBean;
    /**
     * Detail of the last opened point. Its location's tasks drive the task dialog, completeTask
     * and the taskKey chosen after a photo check, so all of these need a detail to have loaded
     * first.
     */
    private CircumSvmDetailBean mCircumSvmDetailBean;
    /**
     * The point the camera and navigation aim at. The detail callback sets it, and search results
     * set it before calling onMarkerClick.
     */
    private SearchItemBean mCurSearchItemBean;
    private DanmuBean mDanmuBean;//弹幕内容

    /**
     * Marker frames: 1 and 2 animate points whose type is not 2, 3 and 4 animate type 2. All four
     * are rebuilt on every drawSvmMarker call.
     */
    private BitmapDescriptor bitmap_gif1;
    private BitmapDescriptor bitmap_gif2;
    private BitmapDescriptor bitmap_gif3;
    private BitmapDescriptor bitmap_gif4;

    //自定义弹幕
    LinearLayout svnDanmuContainer;
    /**
     * Its click case closes the detail. Other code calls callOnClick on it to reuse that whole
     * close sequence.
     */
    ImageView svnItemCloseFL;//关闭

    //信息位置
    RelativeLayout bottom_rel;
    /**
     * Collapsed bottom bar. It takes the place of bottom_rel when startBottomAnimhide ends.
     */
    RelativeLayout bottom_item_rel;
    /**
     * Share row inside the share dialog. It is null until showShareDialog has run once.
     */
    RelativeLayout dialog_rw_end_bottom;
    /**
     * Share row on the task-end panel. Each end-panel share target sets it GONE before its share
     * call and VISIBLE again after it.
     */
    RelativeLayout store_rw_end_bottom;
    /**
     * Only its height is used, as the slide distance in startBottomAnimshow and
     * startBottomAnimhide.
     */
    RelativeLayout bottom_list;
    /**
     * List of points under the map. Its adapter is replaced whenever markers are redrawn and
     * whenever a detail moves a point to row 0.
     */
    ListView data_lv;

    /**
     * Whole task-end panel. Share data of type 1005 shows it; completion, the back button and
     * leaving the guide hide it.
     */
    RelativeLayout store_rw_end_re;
    /**
     * ImageUtils.saveImage captures this view for the moments share and the save-picture target.
     */
    RelativeLayout store_rw_end_body;
    ImageView store_rw_end_img;
    LinearLayout store_rw_end_iv_back;
    TextView store_rw_end_main_title_tv1;
    TextView store_rw_end_main_title_tv2;
    ImageView store_rw_end_yd_share;
    ImageView store_rw_end_yd_tx;
    ImageView store_yd_rw_buttom;

    //分享
    RelativeLayout store_rw_end_share_wx_re;
    RelativeLayout store_rw_end_share_pyq_re;
    RelativeLayout store_rw_end_share_weibo_re;

    /**
     * Request code for the location permissions, asked after the first list and before unlocking a
     * task.
     */
    private static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Request code for the storage permissions, asked before the task-end panel is shown.
     */
    private static final int READ_WRITE_REQUEST_CODE = 200;

    /**
     * Guide step buttons: the mvp_guide1 button leads to step 2, mvp_guide2_button to step 3, and
     * mvp_guide3_button to the task dialog in guide mode.
     */
    RelativeLayout mvp_guide2_button;
    RelativeLayout mvp_guide3_button;
    View include_bg2;

    /**
     * Container of guide step 1. The guide button shows it; step 2 and the guide exit hide it.
     */
    RelativeLayout map_guide1;
    ImageView mvp_guide1_tv1;
    ImageView mvp_guide1_button;

    SimpleDraweeView mvp_guide1_gif;
    SimpleDraweeView mvp_guide2_gif;
    SimpleDraweeView mvp_guide5_gif;
    ImageView mvp_guide2_tv1;
    ImageView mvp_guide2_tv2;
    SimpleDraweeView mvp_guide3_gif;
    ImageView mvp_guide3_tv;

    /**
     * All four locate buttons move the camera back to the user's position at zoom 12. Only
     * locationIb skips this while the detail is shown.
     */
    LinearLayout locationIb2;
    LinearLayout locationIb3;
    /**
     * Guide overlays: bg0 to bg3 cover the map steps and bg4 to bg7 the task-end step. Each gets
     * this activity as click listener, which makes it clickable, so taps on it stop there and hit
     * no-op default cases.
     */
    View include_bg1;
    View include_bg0;
    View include_bg3;
    View include_bg4;
    View include_bg5;
    View include_bg6;
    View include_bg7;
    LinearLayout locationIb1;
    /**
     * Views inside the share dialog. They are looked up again on every showShareDialog call.
     */
    ImageView dialog_rw_end_qrcode;
    TextView share_body_tv1;
    TextView share_body_tv2;
    ImageView rw_share_dialog_body;
    RelativeLayout rw_share_dialog_re;
    ImageButton mSendDanmu;//发送子弹
    ImageButton mSendDanmu1;//发送子弹

    /**
     * Finals: each is assigned exactly once, where it is declared.
     */
    private final int OPEN_CANMER = 11;
    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    private final int CANMERSUCCESS = 12;

    //guide页面
    ImageView store_xq_body_left_bg;//优惠标示
    ImageView store_xq_body_left_bg2;//优惠标示

    ImageButton sendDanmuIb;//发送子弹
    /**
     * Switch for the promotion panel. It is made INVISIBLE when the shown point has no promotion.
     */
    LinearLayout switchLl;
    /**
     * Share button in the title bar. It asks the presenter for share data of type 103.
     */
    LinearLayout iv_share;

    /**
     * Last captured photo after rotation. For type 1005 share data that is not a first task, the
     * task-end panel shows this photo.
     */
    private Bitmap bitmap;
    /**
     * bitmap1 and bitmap2 are the static marker icons for status 1, rendered from layouts in
     * drawSvmMarker; bitmap2 is used for type 2.
     */
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bigBitmap1;
    private Bitmap bigBitmap2;

    /**
     * True while the guided tour runs. The guide button sets it and showRWDialog overwrites it. It
     * is read when filling task slots and when choosing the taskKey after a photo check.
     */
    private boolean isGuide = false;

    /**
     * WRITE_SETTINGS is a special permission on Android 6.0 and later. The runtime permission
     * dialog cannot grant it; the user has to enable it from a system settings screen.
     *
     * 保存需要请求的权限
     */
    protected String[] needPermissions = new String[]{
        Manifest.permission.WRITE_SETTINGS
    };

    /** 存储读写权限*/
    protected  String[] readPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };

    //权限相关
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,//获取精细定位
            Manifest.permission.ACCESS_COARSE_LOCATION//获取粗略定位
    };

    /**
     * Built in initView. It is shown before background downloads and the photo upload, and
     * dismissed by the handler that receives their result.
     */
    private LoadingDialog loadingDialog;

    /**
     * Shown in onCreate and again after location permission is granted. It is dismissed on list
     * success, in onShowError, and when the code 9 permission result is a full grant.
     */
    private ProgressSubscriber storePd = null;
    /**
     * Captured in initLayout. onCreate calls equals on its showType and isOpenDM extras, so both
     * must be present.
     */
    private Intent intent;
    /**
     * Minimum gap in milliseconds between two accepted taps on the search box or the type 2 task
     * button. A tap 800 ms after the last accepted one is ignored.
     */
    public static final long TIME_INTERVAL = 1000L;

    LinearLayout backIb;


    // 分享码
    private String shareCode = "";

    /**
     * Injected in initInjector. All list, detail, unlock, like and share-data requests go through
     * it, and its results come back through the CircumStoreView callbacks in this class.
     */
    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;

    /**
     * Static, so the adapter it holds is shared by every instance. showmAdapter and
     * onShowDetailSuccess replace it.
     */
    static DataListViewAdapter mAdapter;

    // 分享内容
    private String imgUrl = "";

    /**
     * Title, description and URL of the last share-data response. Every share target and both QR
     * codes use them.
     */
    private String title = "";
    private String description = "";
    private String contentUrl = "";
    /**
     * Markers in drawing order. List rows look up markerLst.get(position), so rows and markers are
     * matched by index. onMarkerClick swaps the tapped marker into slot 0.
     */
    private List<Marker> markerLst = new ArrayList<>();
    /**
     * From the launch intent. An empty string means no login, and the danmu and report actions
     * then show noLogin.
     */
    private String accountId;
    /**
     * Shared set from GlobalData, not owned here. It is cleared by sendDanmu, onNewIntent and
     * onDestroy, and gets the current point before the danmu screen opens from the detail.
     */
    private Set<SearchItemBean> mSvmList = GlobalData.svmList;
    private String showType;
    /**
     * Map centre after the last finished camera move. Closing the detail sends it as the slide
     * point, so a camera move must have finished before then.
     */
    private LatLng mapCenterPoint;
    /**
     * Zoom of the last finished camera move. Message 1 zooms out one level from it.
     */
    private float mCurZoom;
    /**
     * Centre of the last list query. decideReauest measures the new map centre against it, the
     * close handler returns the camera to it, and unlockTaskData sends it as the position.
     */
    private double curScreenCenterLat;
    private double curScreenCenterlon;
    /**
     * Set once a walking route has been drawn. The next finished camera move then schedules
     * message 1 instead of the zoom clamp and reload check, and clears the flag.
     */
    private boolean secondNaviZoom;
    /**
     * Latest share-data response. The share targets read image names, mini-program parameters, the
     * image-share text and the copy text from it.
     */
    private CircumSvmDetailBean shareCircumSvmDetailBean;


    /**
     * Boxed Boolean, starts as true; using it directly in a condition while null would throw
     * NullPointerException.
     */
    private Boolean isFirst = true;
    /**
     * The user's first position as strings, set by message 0. The locate buttons parse them back,
     * and list requests send them as the user position.
     */
    private String mLon;
    private String mLat;
    private Context mContext;
    /**
     * Last opened marker. Its snippet is split on _ to repeat the detail request after an unlock,
     * from the end dialog and on a new intent.
     */
    private Marker curMarker;


    //点赞状态变量
    private boolean likesIsBL = true;

    /**
     * Likes tapped since this detail opened. onShowDetailSuccess resets it; when the detail
     * closes, a count above zero is sent with setLikesData.
     */
    private int likes = 0;

    //移动地图的回调
    private AMap.CancelableCallback cancelableCallback = new AMap.CancelableCallback() {
        @Override
        public void onFinish() {
        }
        @Override
        public void onCancel() {
        }
    };
    private int mScreenHeight;//屏幕高度
    /**
     * Raw Y of the last map touch, stored by onTouch.
     */
    private int mCurrentInScreenY;//当前点y轴坐标
    /**
     * The single walking route on the map. A new route, a marker tap, a chosen search result and
     * every marker redraw remove it first.
     */
    private RouteOverLay mCurRouteOverLay;
    /**
     * Static handler on the main looper, used by runOnMainThread.
     */
    private static Handler mLooperHandler = new Handler(Looper.getMainLooper());
    /**
     * Real display metrics including system bars, filled in onCreate. Half its height is the slide
     * distance of the detail and task panels.
     */
    private DisplayMetrics displayMetrics;
    //初始化AMapNavi对象
    private AMapNavi mAMapNavi;//地图驾车导航类


    //地图切换弹窗部分
    private List<ShengBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Shared by the search box and the type 2 task button, so an accepted tap on one also blocks
     * the other for TIME_INTERVAL.
     */
    private long mLastClickTime = 0;
    /**
     * Rebuilt in onShowSuccess: markerSvmList takes the points of type 1, markerStoreList all the
     * others.
     */
    private List<SearchItemBean> markerSvmList;
    private List<SearchItemBean> markerStoreList;

    /**
     * This is 1 or 2 as derived from showType (crossed, see onCreate), or 0 when showType matches
     * neither.
     *
     * The active filter: 0 is none, 1 is theme stores, 2 is vending machines.
     */
    private int radioButton;
    /**
     * Latest location, or the fixed fallback point after a failed attempt. It is null until the
     * first callback, and messages 0 and 1 return early while it is null.
     */
    private Location mCurrentLocation;
    private MyLocationStyle myLocationStyle;

    /**
     * This is true by default; onCreate calls checkPermissions only when it is true.
     */
    private boolean isNeedCheck = true;

    /**
     * Registered in onCreate for ACTION_REFRESH_MAP_STORE and unregistered in onDestroy. These two
     * calls must stay paired, or unregisterReceiver throws IllegalArgumentException.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * True when the last location attempt failed and the fallback point is in use. It is passed to
     * the search screen.
     */
    private boolean isShow = false;
    /**
     * Built anew by each showShareDialog call. ImageUtils.dialogSaveImage captures content from
     * it.
     */
    private Dialog shareDialog;

    /**
     * Task dialog. It is assigned only when showRWDialog does not go straight to
     * CircumStoreRwActivity, so dissmissRWDialog needs such a call first.
     */
    private Dialog rwDialog;
    private ImageView rwButton;
    private ImageView rwButtonX;
    private ImageView shareButtonX;

    //redpack打开后dialog
    private ImageView rwImageBg;
    private TextView rwTextTitle;

    RelativeLayout store_rw_end_share_copyurl_re;
    RelativeLayout store_rw_end_share_copyimg_re;
    RelativeLayout store_rw_end_share_qq_re;
    RelativeLayout store_rw_end_share_qqzone_re;

    // 分享给朋友
    RelativeLayout dialog_rw_end_share_wx_re;
    RelativeLayout dialog_rw_end_share_pyq_re;
    RelativeLayout dialog_rw_end_share_qq_re;
    RelativeLayout dialog_rw_end_share_qqzone_re;
    RelativeLayout dialog_rw_end_share_copyurl_re;
    ImageView dialog_rw_end_share_copyimg_re;
    RelativeLayout dialog_rw_end_share_weibo_re;

    // 详情信息
    SimpleDraweeView bottom_title_item_down;
    /**
     * Animated arrows: the up arrow slides the list panel in and the down arrow slides it out.
     */
    SimpleDraweeView bottom_title_item_up;

    /**
     * Danmu entries in JSON for the top, middle and bottom channels. onShowDetailSuccess replaces
     * each one only when the new list for that channel is non-empty.
     */
    JSONArray topJSON = new JSONArray(), midJSON = new JSONArray(), botJSON = new JSONArray();

    /**
     * Keys "0", "1" and "2" map to the top, middle and bottom arrays. Its string form is passed to
     * CircumJbActivity.
     */
    JSONObject dataJson = new JSONObject();

    /**
     * Asset id of the shown point. For type 1 only the part after the colon is sent with likes.
     */
    String itemAssetId = "";

    /**
     * Each of the four handlers reads its own bundle key ("bitmap1" to "bitmap4") into the image
     * view with the same number.
     *
     * One handler per task image. Each receives a single message from its own download thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // A failed download puts a null bitmap in the bundle, so getParcelable returns null
            // and setImageBitmap clears the image.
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

    /**
     * Created with the no-argument Handler constructor on the thread that builds the activity, so
     * worker threads post their results here. Codes 10001 to 10004 carry raw JSON strings in obj;
     * codes 0 and 1 are sent empty and delayed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
// 10001 is completeTask's reply. Response code 10001 hides the task-end panel and opens the end
// dialog; any other code toasts sub_msg.
if(msg.what == 10001){

    String result = (String)msg.obj;
    try {
        // A missing Response object, code or sub_msg throws JSONException. The exception is only
        // logged, and nothing else changes on screen.
        JSONObject json=new JSONObject(result);
        int code=json.getJSONObject("Response").getInt("code");
        String str=json.getJSONObject("Response").getString("sub_msg");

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

    // Dismissed before parsing, so the loading dialog closes even when the reply is not valid
    // JSON.
    loadingDialog.dismiss();
    try {
        JSONObject json=new JSONObject(result);
        int code=json.getJSONObject("Response").getInt("code");
        String str=json.getJSONObject("Response").getString("sub_msg");

        // optBoolean returns false when data is missing, and that leads to the sensitive-content
        // dialog, not to the share step.
        boolean data=json.getJSONObject("Response").optBoolean("data");
        if(code==10001){

            if(data){
                // task key of the task with status 3, or 0 in guide mode
                int taskKey = 0;
                if (isGuide) {
                    taskKey = 0;
                } else {
                    // Checks all four tasks with no break, so the last task with status 3 wins,
                    // and 0 is sent if none has status 3. Example: statuses [3,1,3,4] pick task
                    // 2's key. The list must have at least four tasks.
                    for (int i = 0; i < 4; i++) {

                        if(mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getStatus() == 3){
                            taskKey = mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getTaskKey();
                        }
                    }
                }
                // Share data of type 1005 opens the task-end panel. false as the task flag makes
                // the panel show the captured photo, not the guide art.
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
    // Messages 0 and 1 both need a location, so they are dropped until the first callback has
    // stored one.
    if(mCurrentLocation == null){
        return;
    }
    switch (msg.what) {
        // Sent one second after a location while isFirst is true. It records that point as both
        // the user position and the query centre, then requests the list with the same point as
        // the user and slide position.
        case 0:
            curScreenCenterLat = mCurrentLocation.getLatitude();
            curScreenCenterlon = mCurrentLocation.getLongitude();
            mLon = "" + mCurrentLocation.getLongitude();
            mLat = "" + mCurrentLocation.getLatitude();
            EventUtils.setLocationData(mLat + "," + mLon );
            mapLocation = new Location(mCurrentLocation);
            mapLocation.setLongitude(mCurrentLocation.getLongitude());
            mapLocation.setLatitude(mCurrentLocation.getLatitude());

            mCircumStorePresenter.getCircumStoreListData(CircumStoreActivity.this, "" + mCurrentLocation.getLongitude(), "" + mCurrentLocation.getLatitude(), "" + mCurrentLocation.getLongitude(), "" + mCurrentLocation.getLatitude());
            // Until this runs, onLocationChanged keeps recentring and scheduling message 0, and
            // decideReauest ignores camera moves.
            isFirst = false;
            break;
        // Sent one second after the zoom to a new route. If the point lies farther north or south
        // of the user than 1.78/3 of the visible latitude span, the camera moves to their midpoint
        // one level out. Example: a span of 0.03 degrees gives a limit of 0.0178, so a gap of 0.02
        // degrees moves the camera. Both sides are scaled by 1E7, so the scaling cancels out.
        case 1:
            if (Math.abs(mCurrentLocation.getLatitude() - mCurSearchItemBean.getLat()) * 1E7 >
                    Math.abs(aMap.getProjection().getVisibleRegion().nearLeft.latitude -
                            aMap.getProjection().getVisibleRegion().farLeft.latitude) * 1E7 * 1.78 / 3) {
                // div halves each summed coordinate to 10 decimal places with HALF_UP. Example:
                // (22.5 + 22.6) / 2 = 22.55.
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

    /**
     * Gets the image downloaded for share type 103. It rounds the corners with radius 10 and opens
     * the share dialog. The bundle bitmap is null when the download failed.
     */
    private Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            Bundle b = msg.getData();
            Bitmap bitmap = b.getParcelable("bitmap");
            Bitmap resbitmap = ImageUtils.fillet(ImageUtils.ALL, bitmap, 10);
            showShareDialog(resbitmap);
        }
    };

    /**
     * Gets the downloaded picture for the image share. It posts the picture with the image-share
     * text of the last share response, mode 1, and toggles the end-panel share row around that
     * call.
     */
    private Handler wbImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            Bundle b = msg.getData();
            Bitmap bitmap = b.getParcelable("bitmap");
            store_rw_end_bottom.setVisibility(View.GONE);
            ShareUtils.imageShare(shareCircumSvmDetailBean.getData().getShareInfo().getWeibuContent(), bitmap, 1, CircumStoreActivity.this, mContext);
            store_rw_end_bottom.setVisibility(View.VISIBLE);

        }
    };

    private static void runOnMainThread(Runnable runnable) {
        //主线程执行runnable
        mLooperHandler.post(runnable);
    }

    /**
     * Launches this screen from any context with a plain intent that carries no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,CircumStoreActivity.class));
    }

    /**
     * Builds a JSON body of user position, slide point, a fixed channel tag and page 1. It posts
     * the body on a new thread and passes the raw reply to mHandler as 10003.
     */
    private void getXcircumStoreListData(final String lon, final String lat, final String slidLon, final String slidLat) {
        Log.e("RxRetrofit", "getXcircumStoreListData");
        XhttpUtils xhttp = XhttpUtils.getInstance();
        final String mUrl = xhttp.BASE_URL + "campaign/location/list.ctrl";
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
                // The blocking POST runs on this worker thread, because Android forbids network
                // calls on the main thread.
                String result = XhttpUtils.mHttpPost(mUrl, json);
                Message message = mHandler.obtainMessage(10003, result);
                mHandler.sendMessage(message);
            }
        }).start();

    }


    @Override
    public void initLayout() {
        setContentView(R.layout.circum_store_activity);
        cache = ACache.get(this, Constant.APP_CONFIG_DIR);
        intent = getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the privacy notice as shown and agreed for each of the four modules used here:
        // location, map, navigation and search.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        NaviSetting.updatePrivacyShow(this, true, true);
        NaviSetting.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        mMapView = (MapView) findViewById(R.id.map);
        backIb = (LinearLayout) findViewById(R.id.iv_back);
        iv_share = (LinearLayout) findViewById(R.id.iv_share);

        store_rw_end_iv_back = (LinearLayout) findViewById(R.id.store_rw_end_iv_back);
        searchIb = (ImageView) findViewById(R.id.iv_search);
        switchIb = (ImageView) findViewById(R.id.switch_ib);
        circumHideContentLl = (LinearLayout) findViewById(R.id.circum_hide_content_ll);
        svmCodeTv = (TextView) findViewById(R.id.store_xq_title_center_tv);
        circumTv = (TextView) findViewById(R.id.circum_jb_tx);
        circumBut = (LinearLayout) findViewById(R.id.circum_jb_but);
        svmAddressTv = (TextView) findViewById(R.id.store_xq_body_left_tv1);
        svmTelTv = (TextView) findViewById(R.id.store_xq_body_left_tv3);
        svmTelItem = (ImageView) findViewById(R.id.store_xq_body_left_tvitem3);
        svmDistanceTv = (TextView) findViewById(R.id.svm_distance_tv);
        svmNavIb = (ImageButton) findViewById(R.id.map_svm_nav_iv);
        svmDiscountContainer = (LinearLayout) findViewById(R.id.svm_discount_container);
        switchLl = (LinearLayout) findViewById(R.id.switch_fl);
        svmNavContainer = (LinearLayout) findViewById(R.id.svm_nav_container);
        locationIb = (LinearLayout) findViewById(R.id.location_ib);
        locationIb1 = (LinearLayout) findViewById(R.id.location_ib1);
        locationIb2 = (LinearLayout) findViewById(R.id.location_ib2);
        locationIb3 = (LinearLayout) findViewById(R.id.location_ib3);
        svmTelContainer = (LinearLayout) findViewById(R.id.svm_tel_container);
        svnItemCloseFL = (ImageView) findViewById(R.id.store_xq_title_x);

        screenCenterIcon = (ImageView) findViewById(R.id.screen_center_icon);
        sendDanmuIb = (ImageButton) findViewById(R.id.map_svm_danmu_iv);
        svnDanmuContainer = (LinearLayout) findViewById(R.id.svm_danmu_container);
        mSendDanmu1 = (ImageButton) findViewById(R.id.ib_send_danmu1);
        mSendDanmu = (ImageButton) findViewById(R.id.ib_send_danmu);
        data_lv = (ListView) findViewById(R.id.data_lv);
        svm_sousuo_tv_lin=(LinearLayout)findViewById(R.id.svm_sousuo_tv_lin);
        svm_sousuo_tv1=(TextView)findViewById(R.id.svm_sousuo_tv1);
        svm_sousuo_tv2=(TextView)findViewById(R.id.svm_sousuo_tv2);
        svm_sousuo_tv3=(TextView)findViewById(R.id.svm_sousuo_tv3);
        svm_sousuo_right_tv=(TextView)findViewById(R.id.svm_sousuo_right_tv);
        bottom_list = (RelativeLayout) findViewById(R.id.bottom_list);
        bottom_rel = (RelativeLayout) findViewById(R.id.bottom_rel);
        store_title = (RelativeLayout) findViewById(R.id.store_title);

        store_title_group = (RadioGroup) findViewById(R.id.store_title_group);
        store_title_radiobutton_zhuti = (RadioButton) findViewById(R.id.store_title_radiobutton_zhuti);
        store_title_radiobutton_shouhuo = (RadioButton) findViewById(R.id.store_title_radiobutton_shouhuo);
        store_title_button = (ImageButton) findViewById(R.id.store_title_button);

        store_rw_title_tv_center = (TextView) findViewById(R.id.store_rw_title_tv_center);
        store_rw_body_item_bottom_tv1 = (TextView) findViewById(R.id.store_rw_body_item_bottom_tv1);
        store_rw_body_item_bottom_tv2 = (TextView) findViewById(R.id.store_rw_body_item_bottom_tv2);
        store_rw_body_item_bottom_tv3 = (TextView) findViewById(R.id.store_rw_body_item_bottom_tv3);
        store_rw_body_item_bottom_tv4 = (TextView) findViewById(R.id.store_rw_body_item_bottom_tv4);
        store_rw_body_item_title1 = (ImageView) findViewById(R.id.store_rw_body_item_title1);
        store_rw_body_item_title2 = (ImageView) findViewById(R.id.store_rw_body_item_title2);
        store_rw_body_item_title3 = (ImageView) findViewById(R.id.store_rw_body_item_title3);
        store_rw_body_item_title4 = (ImageView) findViewById(R.id.store_rw_body_item_title4);
        store_rw_body_item_titleTv1 = (TextView) findViewById(R.id.store_rw_body_item_titleTv1);
        store_rw_body_item_titleTv2 = (TextView) findViewById(R.id.store_rw_body_item_titleTv2);
        store_rw_body_item_titleTv3 = (TextView) findViewById(R.id.store_rw_body_item_titleTv3);
        store_rw_body_item_titleTv4 = (TextView) findViewById(R.id.store_rw_body_item_titleTv4);
        store_rw_title_item_end1 = (ImageView) findViewById(R.id.store_rw_title_item_end1);
        store_rw_title_item_end2 = (ImageView) findViewById(R.id.store_rw_title_item_end2);
        store_rw_title_item_end3 = (ImageView) findViewById(R.id.store_rw_title_item_end3);
        store_rw_title_item_end4 = (ImageView) findViewById(R.id.store_rw_title_item_end4);
        store_rw_title_item_img1 = (ImageView) findViewById(R.id.store_rw_title_item_img1);
        store_rw_title_item_img2 = (ImageView) findViewById(R.id.store_rw_title_item_img2);
        store_rw_title_item_img3 = (ImageView) findViewById(R.id.store_rw_title_item_img3);
        store_rw_title_item_img4 = (ImageView) findViewById(R.id.store_rw_title_item_img4);

        store_xq_title_bottom_tv = (TextView) findViewById(R.id.store_xq_title_bottom_tv);
        store_xq_body_like = (TextView) findViewById(R.id.store_xq_body_like);
        store_xq_body_left_button = (ImageView) findViewById(R.id.store_xq_body_left_button);
        store_xq_body_left_re = (RelativeLayout) findViewById(R.id.store_xq_body_left_re);
        store_rw_end_img = (ImageView) findViewById(R.id.store_rw_end_img);

        store_rw_end_re = (RelativeLayout) findViewById(R.id.store_rw_end_re);
        store_rw_end_qrcode = (ImageView) findViewById(R.id.store_rw_end_qrcode);
        store_rw_end_share_wx_re = (RelativeLayout) findViewById(R.id.store_rw_end_share_wx_re);
        store_rw_end_share_pyq_re = (RelativeLayout) findViewById(R.id.store_rw_end_share_pyq_re);
        store_rw_end_share_qq_re = (RelativeLayout) findViewById(R.id.store_rw_end_share_qq_re);
        store_rw_end_share_weibo_re = (RelativeLayout) findViewById(R.id.store_rw_end_share_weibo_re);
        store_rw_end_share_qqzone_re = (RelativeLayout) findViewById(R.id.store_rw_end_share_qqzone_re);
        store_rw_end_share_copyimg_re = (RelativeLayout) findViewById(R.id.store_rw_end_share_copyimg_re);
        store_rw_end_share_copyurl_re = (RelativeLayout) findViewById(R.id.store_rw_end_share_copyurl_re);
        store_rw_end_bottom = (RelativeLayout) findViewById(R.id.store_rw_end_bottom);
        store_rw_end_body = (RelativeLayout) findViewById(R.id.store_rw_end_body);

        map_guide1 = (RelativeLayout) findViewById(R.id.map_guide1);
        mvp_guide1_tv1 = (ImageView) findViewById(R.id.mvp_guide1_tv1);
        mvp_guide1_button = (ImageView) findViewById(R.id.mvp_guide1_button);
        mvp_guide2_tv1 = (ImageView) findViewById(R.id.mvp_guide2_tv1);
        mvp_guide2_tv2 = (ImageView) findViewById(R.id.mvp_guide2_tv2);
        mvp_guide2_button = (RelativeLayout) findViewById(R.id.mvp_guide2_button);
        mvp_guide3_button = (RelativeLayout) findViewById(R.id.mvp_guide3_button);
        mvp_guide3_tv = (ImageView) findViewById(R.id.mvp_guide3_tv);

        include_bg0 = (View) findViewById(R.id.include_bg0);
        include_bg1 = (View) findViewById(R.id.include_bg1);
        include_bg2 = (View) findViewById(R.id.include_bg2);
        include_bg3 = (View) findViewById(R.id.include_bg3);
        include_bg4 = (View) findViewById(R.id.include_bg4);
        include_bg5 = (View) findViewById(R.id.include_bg5);
        include_bg6 = (View) findViewById(R.id.include_bg6);
        include_bg7 = (View) findViewById(R.id.include_bg7);
        store_rw_end_yd_share = (ImageView) findViewById(R.id.store_rw_end_yd_share);
        store_rw_end_yd_tx = (ImageView) findViewById(R.id.store_rw_end_yd_tx);
        store_rw_end_main_title_tv1 = (TextView) findViewById(R.id.store_rw_end_main_title_tv1);
        store_rw_end_main_title_tv2 = (TextView) findViewById(R.id.store_rw_end_main_title_tv2);
        store_yd_rw_buttom = (ImageView) findViewById(R.id.store_yd_rw_buttom);
        store_xq_body_left_bg = (ImageView) findViewById(R.id.store_xq_body_left_bg);
        store_xq_body_left_bg2 = (ImageView) findViewById(R.id.store_xq_body_left_bg2);
        store_xq_body_left_tvitem4 = (ImageView) findViewById(R.id.store_xq_body_left_tvitem4);


        // Set before parseData, whose geocoder callbacks use mContext, and before any handler can
        // run.
        mContext=this;

        //解析intent传过来的参数
        parseData();

        // Shown until the first list arrives or an error is reported.
        storePd = new ProgressSubscriber(mContext);
        storePd.show();

        isOpenDM = intent.getStringExtra("isOpenDM");
        accountId = intent.getStringExtra("accountId");
        cache.put(Constant.ACCOUNT_ID, accountId);
        showType = intent.getStringExtra("showType");
        // The mapping is crossed: showType "1" gives filter 2 and checks the vending-machine
        // button, "2" gives filter 1 and checks the theme-store button, and any other value leaves
        // filter 0 with nothing checked.
        if (showType.equals("1")) {
            radioButton = 2;
            store_title_radiobutton_shouhuo.setChecked(true);
        } else if (showType.equals("2")) {
            radioButton = 1;
            store_title_radiobutton_zhuti.setChecked(true);
        }
        if (isOpenDM.equals("1")) {
            mSendDanmu.setVisibility(View.VISIBLE);
        } else {
            mSendDanmu.setVisibility(View.INVISIBLE);
        }
        // The send-danmu label copies the button's visibility.
        findViewById(R.id.ib_send_danmu_tv).setVisibility(mSendDanmu.getVisibility());
        // isNeedCheck is true in every new instance, so this check runs on each launch. Only
        // permissions found by findDeniedPermissions are requested.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }

        WindowManager wm = this.getWindowManager();

        displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the full display including system bars, which sets the panel
        // slide distances.
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);

        // 必须要写
        mMapView.onCreate(savedInstanceState);
        // 初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // The client's constructor declares Exception. On failure the error is logged and
        // mLocationClient stays null.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(this);

        } catch (Exception e) {

            e.printStackTrace();
        }
        // The marker, touch and camera listeners are registered before setUpMap moves the camera
        // and starts location.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);
        setUpMap();

        // Paired with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Constant.ACTION_REFRESH_MAP_STORE);
        registerReceiver(receiver, intentFilter);

    }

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
        mDanmuControl = new DanmuControl(this);
        mDanmuControl1 = new DanmuControl(this);
        mDanmuControl2 = new DanmuControl(this);
        mDanmuControl.setDanmakuView(mDanmakuView);
        mDanmuControl1.setDanmakuView(mDanmakuView1);
        mDanmuControl2.setDanmakuView(mDanmakuView2);
        svmDetailContainerLl.setVisibility(View.GONE);
        bottom_item_rel.setVisibility(View.GONE);
        store_rw_rel.setVisibility(View.GONE);
        // onShowSuccess makes it clickable again, once mapLocation and the list exist, since both
        // are handed to the search screen.
        mSearchView.setClickable(false);
        loadingDialog = new LoadingDialog.Builder(this).create();
        initGif();
        setStatusBar();
    }

    /**
     * Builds res: Uris from drawable ids so Fresco decodes and auto-plays the animated drawables.
     * The four guide views show the same drawable but each gets its own controller, because a
     * Fresco controller can be attached to only one view.
     */
    private void initGif() {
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
     * Sets a white status bar with no extra alpha, then switches it to light mode.
     */
    protected void setStatusBar() {//状态栏白色
        StatusBarUtil.setColor(this, Color.rgb(255, 255, 255), 0);
        StatusBarUtil.setLightMode(this);
    }


    @Override
    protected void initData() {
        svmDiscountRc = (RecyclerView) findViewById(R.id.svm_discount_rc);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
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
        // inject fills the @Inject field, and that same instance is handed to the base class.
        mActivityComponent.inject(this);
        return mCircumStorePresenter;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // The map starts at zoom 12, which onCameraChangeFinish also enforces as the minimum.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMaxZoomLevel(20);
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        // FOLLOW_NO_CENTER moves the location dot with the device without recentring the camera,
        // so only the code here moves the camera.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.svn_location_icon)));
        myLocationStyle.showMyLocation(true);
        // A transparent stroke and fill hide the accuracy circle, leaving only the icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false); //控制比例尺控件是否显示
        mUiSettings.setTiltGesturesEnabled(false); //控制倾斜手势是否可用
        mUiSettings.setZoomControlsEnabled(false);//控制缩放控件是否显示
        mUiSettings.setRotateGesturesEnabled(false);//控制旋转手势是否可用

        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMapType(AMap.MAP_TYPE_BUS);
        aMap.setOnMapClickListener(null);
        try {
            // getInstance declares AMapException; on failure the error is logged and mAMapNavi
            // stays null. The listener handles only route success: it removes the old overlay,
            // draws the new path without traffic colours, zooms to fit it and sets secondNaviZoom.
            mAMapNavi = AMapNavi.getInstance(this);
            mAMapNavi.addAMapNaviListener(new MyAMapNaviListener() {

                @Override
                public void onCalculateRouteSuccess(int[] ints) {

                    super.onCalculateRouteSuccess(ints);
                    AMapNaviPath path = mAMapNavi.getNaviPath();
                    // Flattens the camera before zoomToSpan fits the route.
                    aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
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
                    secondNaviZoom = true;
                }


            });
        } catch (AMapException e) {
            e.printStackTrace();
        }


        try {
            // Continuous high-accuracy locations every 20000 ms, with address data and mock
            // locations refused. Any exception here, including a null client, is only logged.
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
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.closeNav(mContext);
        EventUtils.storeActivityFinish(mContext);

        if (mMapView != null) {
            mMapView.onDestroy();
        }

        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mSvmList.clear();
        Log.e("clearMarkers:", "unregisterReceiver");
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * Requests only the permissions findDeniedPermissions returns, with request code 9. The result
     * for code 9 either clears isNeedCheck or dismisses storePd.
     */
    private void checkPermissions(String[] permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), 9);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission goes into the request list when it is not granted, or when the system
            // says a rationale should be shown.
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
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationClient != null) {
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

    @Override
    public void onLocationChanged(AMapLocation location) {

        //定位成功回调信息，设置相关消息

        if (null != location) {
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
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
                mCurrentLocation.setLatitude(39.90869);
                mCurrentLocation.setLongitude(116.39748);
                Log.e("AmapError", "mCurrentLocation.getLatitude():" + mCurrentLocation.getLatitude());
                isShow = true;
            }
            LatLng curLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // isFirst is a Boolean, so this comparison unboxes it. It is true at start and after
            // location permission is granted; message 0 sets it false.
            if (isFirst == true) {
                CameraUpdate u = CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), 12);
                aMap.moveCamera(u);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                startLoadingAnim();
            }

        }
    }

    /**
     * Called on every list success, so these listeners are set again each time. Each one routes to
     * onClick, which dispatches by view id.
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


    @Override
    public void onTouch(MotionEvent motionEvent) {
        mCurrentInScreenY = (int) motionEvent.getRawY();

        motionEvent.getAction();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker without a snippet is skipped, but the tap is still consumed by returning true.
        if (marker.getSnippet() != null) {
            String markerTags[] = marker.getSnippet().split("_");
            if (curMarker != null) {
                if (!curMarker.getSnippet().equals(marker.getSnippet())) {
                    String markerTag[] = curMarker.getSnippet().split("_");
                }
            }

            EventUtils.closeNav(mContext);
            mCircumStorePresenter.getCircumSvmDetailData(this, markerTags[0], markerTags[1], mCurrentLocation, false);
            curMarker = marker;
            // A drawn route belongs to the previous target, so it is removed.
            if (mCurRouteOverLay != null) {
                mCurRouteOverLay.removeFromMap();
                mCurRouteOverLay = null;
            }

            // Swaps the tapped marker into slot 0, in step with the list swap in
            // onShowDetailSuccess. Example: tapping d in [a,b,c,d] gives [d,b,c,a].
            for (int i = 0; i < markerLst.size(); i++) {
                if (markerLst.get(i).getSnippet().equals(marker.getSnippet())) {
                    Marker mk = markerLst.get(i);
                    markerLst.set(i, markerLst.get(0));
                    markerLst.set(0, mk);
                    break;
                }
            }
        }
        // Returning true tells AMap the tap is handled, so its default marker behaviour does not
        // run.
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
        // Type 1 goes to markerSvmList and every other type to markerStoreList. Both lists are
        // rebuilt on each load.
        for (int i = 0; i < list.size(); i++) {
            SearchItemBean data = list.get(i);
            if (data.getType() == 1) {
                markerSvmList.add(data);
            } else {
                markerStoreList.add(data);
            }
        }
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

        // Every list request follows message 0 or decideReauest, which both set mapLocation, so it
        // is non-null here.
        LatLonPoint latLonPoint = new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude());
        // 200 is the search radius in metres, and autonavi is the coordinate type of the point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
        mSearchView.setClickable(true);

        // Location permission is asked after the first list. Granting it restarts location with
        // isFirst set, which triggers a fresh load.
        if (lacksPermission(permissions)) {
            //这里可以根据实际需求。来动态申请权限
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        }

    }

    @Override
    public void onShowUnlockTaskError(String msg) {
        store_xq_body_left_button.setClickable(true);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onShowUnlockTaskSuccess() {
        store_xq_body_left_button.setClickable(true);
        String markerTags[] = curMarker.getSnippet().split("_");
        mCircumStorePresenter.getCircumSvmDetailData(this, markerTags[0], markerTags[1], mCurrentLocation, true);
    }

    @Override
    public void onShowShareTaskError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onShowShareTaskSuccess(CircumSvmDetailBean circumSvmDetailBean, boolean isFirstTask, int shareType) {

        contentUrl = circumSvmDetailBean.getData().getShareInfo().getUrl();
        title = circumSvmDetailBean.getData().getShareInfo().getTitle();
        description = circumSvmDetailBean.getData().getShareInfo().getContent();
        shareCode = circumSvmDetailBean.getData().getShareCode();
        shareCircumSvmDetailBean = circumSvmDetailBean;

        if (shareType == 1005) {
            // Encodes the share URL as a 500 by 500 QR code.
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(contentUrl, 500, 500);
            store_rw_end_qrcode.setImageBitmap(qrCodeBitmap);
            store_rw_end_main_title_tv1.setText(description);
            store_rw_end_main_title_tv2.setText(title);
            // A first task shows the guide overlays for the share step; any other task shows the
            // captured photo held in bitmap.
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
                ActivityCompat.requestPermissions(this, readPermissions, READ_WRITE_REQUEST_CODE);
            }

            store_rw_end_re.setVisibility(View.VISIBLE);
        } else if (shareType == 103) {
            loadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = null;
                    try {
                        // The image name from the response is appended to a fixed base path. Any
                        // IOException leaves bmp null, and the message is still sent, so
                        // imgHandler always dismisses the loading dialog.
                        URL url = new URL("https://static.campaign-cdn.example/res/campaign/share/" + shareCircumSvmDetailBean.getData().getShareInfo().getImgName());
                        // 使用IO流获取数据
                        try (InputStream is = url.openStream()) {
                            // 讲获取到的数据转换成bitmap图片
                            bmp = BitmapFactory.decodeStream(is);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bitmap", bmp);
                    message.setData(bundle);
                    imgHandler.sendMessage(message);
                }
            }).start();
        }

    }

    /**
     * shareDialog is null until showShareDialog has run.
     */
    public void dissmissShareDialog() {
        shareDialog.dismiss();
    }

    /**
     * Builds a full-screen dialog with a transparent window from rw_share_layout. It shows the
     * title, description, a 500-pixel QR code of contentUrl and the given image, and its share
     * buttons route to onClick.
     */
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

        shareDialog = shareDialogBuilder.create();
        // The custom view is installed on the window after show, because an AlertDialog sets up
        // its own content when first shown and would replace a view set earlier.
        shareDialog.show();
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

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
        screenCenterIcon.clearAnimation();
        ToastUtils.showToast(msg);
        storePd.dismiss();//弹出加载框  隐藏
    }

    @Override
    public void onShowDataError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onShowDetailSuccess(CircumSvmDetailBean circumSvmDetailBean, boolean isFirstTask) {
        likes = 0;
        if (isOpenDM.equals("1")) {
            // Only the top list is null-checked, and size is called on the middle and bottom
            // lists, so those must be non-null whenever top is.
            if (circumSvmDetailBean.getData().getDanmu().getTop() != null) {
                try {
                    if (circumSvmDetailBean.getData().getDanmu().getTop().size() > 0) {
                        topJSON = ListtoJson(circumSvmDetailBean.getData().getDanmu().getTop(), "top");
                    }
                    if (circumSvmDetailBean.getData().getDanmu().getMid().size() > 0) {
                        midJSON = ListtoJson(circumSvmDetailBean.getData().getDanmu().getMid(), "mid");
                    }
                    if (circumSvmDetailBean.getData().getDanmu().getBot().size() > 0) {
                        botJSON = ListtoJson(circumSvmDetailBean.getData().getDanmu().getBot(), "bot");
                    }

                    // The top, middle and bottom arrays go under keys "0", "1" and "2", the layout
                    // CircumJbActivity receives.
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
        // Reads mCircumStoreListBean, so a detail can be shown only after the first list has
        // loaded.
        List<SearchItemBean> list = mCircumStoreListBean.getData().getList();
        for (int i = 0; i < list.size(); i++) {
            // Swaps the matching point with row 0 of the full list and rebuilds the adapter on it;
            // onMarkerClick makes the same swap in markerLst.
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
     * Copies each entry's code, memberKey, position and content into a JSONObject and adds the
     * channel name under wz. An empty list gives an empty array.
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
     * Returns true as soon as one permission is not granted; an empty array gives false.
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
        store_xq_body_left_button.setClickable(false);
        int taskKey = 0;
        // Stops at the first status 1, and task key 0 is sent if there is none. Example: statuses
        // [3,1,1,4] pick task 1. The list must have at least four tasks.
        for (int i = 0; i < 4; i++) {
            if (markSearchItemBean.getTasks().get(i).getStatus() == 1) {
                taskKey = markSearchItemBean.getTasks().get(i).getTaskKey();
                break;
            }
        }

        String assetIdT = markSearchItemBean.getAssetId();
        String[] split = assetIdT.split(":");
        EventUtils.unlockTask(mContext, markSearchItemBean);

        // Type 1 ids are cut at the colon and the trimmed second part is sent, so they must
        // contain a colon. Example: "X: 42" becomes "42".
        if (markSearchItemBean.getType() == 1) {
            assetIdT = split[1].trim();
        }

        // The position sent is the last query centre, not the live location.
        mCircumStorePresenter.getUnlockTaskData(this,
                curScreenCenterLat + "",
                curScreenCenterlon + "",
                assetIdT, taskKey + "");

    }

    /**
     * Fills the detail panel for one point and wires its action button by status. When the point
     * has tasks it also fills the task panel, then slides the panels in. The camera targets
     * mCurSearchItemBean, which callers set to this same point first.
     */
    private void showSvmDetails(final SearchItemBean searchItemBean, boolean isGuide) {
        if (searchItemBean != null) {
            itemAssetId = searchItemBean.getAssetId();
            // Zoom 19 brings the point close up. The animation then ends in onCameraChangeFinish.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mCurSearchItemBean
                    .getLat(), mCurSearchItemBean.getLon()), 19);
            aMap.animateCamera(mCameraUpdate, 600, null);
            circumHideContentLl.setVisibility(View.VISIBLE);//详情框
            svmCodeTv.setText("" + (searchItemBean.getAssetId() != null ? searchItemBean.getAssetId() : ""));
            // Null address parts become empty strings. Example: a point with only province and
            // city shows just those two names.
            svmAddressTv.setText((searchItemBean.getProvince() != null ? searchItemBean.getProvince() : "") + (searchItemBean.getCity() != null ? searchItemBean.getCity() : "") + (searchItemBean.getDistrict() == null ? "" : searchItemBean.getDistrict())
                    + (searchItemBean.getStreet() == null ? "" : searchItemBean.getStreet()) + (searchItemBean.getRemarkAddress() == null ? "" : searchItemBean.getRemarkAddress()));
            store_xq_title_bottom_tv.setText(searchItemBean.getDistance() + "km");
            // getPaymentPromotion must be non-null. "" and "3" hide the badge; "2" shows it and
            // makes it open the mini program; any other value leaves the previous state.
            if (searchItemBean.getPaymentPromotion().equals("")) {
                store_xq_body_left_bg.setVisibility(View.INVISIBLE);
                store_xq_body_left_bg2.setVisibility(View.VISIBLE);
                store_xq_body_left_tvitem4.setVisibility(View.GONE);
            } else if (searchItemBean.getPaymentPromotion().equals("2")) {
                store_xq_body_left_bg.setVisibility(View.VISIBLE);
                store_xq_body_left_bg2.setVisibility(View.GONE);
                store_xq_body_left_tvitem4.setVisibility(View.VISIBLE);
                store_xq_body_left_tvitem4.setOnClickListener(this);
            } else if (searchItemBean.getPaymentPromotion().equals("3")) {
                store_xq_body_left_bg.setVisibility(View.INVISIBLE);
                store_xq_body_left_bg2.setVisibility(View.VISIBLE);
                store_xq_body_left_tvitem4.setVisibility(View.GONE);
            }
            // 99999 or more shows 99999+ and stops local increments. Example: 100000 shows 99999+,
            // 150 shows 150.
            if (searchItemBean.getLikeNum() < 99999) {
                likesIsBL = true;
                store_xq_body_like.setText(searchItemBean.getLikeNum() + "");
            } else {
                likesIsBL = false;
                store_xq_body_like.setText("99999+");
            }
            TextView store_xq_body_left_button_tv = (TextView) findViewById(R.id.store_xq_body_left_button_tv);
            // The status picks one of five button images and labels; any other status keeps the
            // previous ones.
            switch (searchItemBean.getStatus()) {//1 导航 2探索 3开锁 4任务 5挂失锁
                case 1:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button1);
                    store_xq_body_left_button_tv.setText(R.string.gasdk_item_button1);
                    break;
                case 2:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button2);
                    store_xq_body_left_button_tv.setText(R.string.gasdk_item_button2);
                    break;
                case 3:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button3);
                    store_xq_body_left_button_tv.setText(R.string.gasdk_item_button3);
                    break;
                case 4:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button4);
                    store_xq_body_left_button_tv.setText(R.string.gasdk_item_button4);
                    break;
                case 5:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button5);
                    store_xq_body_left_button_tv.setText(R.string.gasdk_item_button5);
                    break;
            }
            // The listener captures this searchItemBean. It acts on the status at display time
            // until the next detail replaces it.
            store_xq_body_left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (searchItemBean.getStatus()) {
                        case 1:
                            showNavDialog();
                            EventUtils.cilickxqButton(mContext,searchItemBean,1);
                            break;
                        case 2:
                            ToastUtils.showToast("距离" + searchItemBean.getTaskDistance() + "公里内，才能解锁哦~");
                            break;
                        // Unlocking needs location permission. If it is missing, the tap only
                        // requests it.
                        case 3:
                            if (lacksPermission(permissions)) {
                                ActivityCompat.requestPermissions(CircumStoreActivity.this, permissions, OPEN_SET_REQUEST_CODE);
                            } else {
                                unlockTaskData(searchItemBean);
                            }
                            break;
                        case 4:
                            showRWDialog(false);
                            break;
                        case 5:
                            showEndDialog();
                            break;
                    }
                }
            });
            //位置
            svmAddressTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNavDialog();
                }
            });
            //电话
            if (searchItemBean.getPhoneNumber() != null && !TextUtils.isEmpty(searchItemBean.getPhoneNumber())) {
                svmTelTv.setVisibility(View.VISIBLE);
                svmTelItem.setVisibility(View.VISIBLE);
                svmTelTv.setText(searchItemBean.getPhoneNumber());
            } else {
                svmTelItem.setVisibility(View.GONE);
                svmTelTv.setVisibility(View.GONE);
            }
            //距离
            svmDistanceTv.setText(searchItemBean.getDistance() + "km");

            //优惠
            if (searchItemBean.getSvmPromotion() != null && searchItemBean.getSvmPromotion().size() > 0 && searchItemBean.getSvmPromotion().get(0) != null) {
                switchLl.setVisibility(View.VISIBLE);
                svmDiscountAdapter.clearData();//清空旧数据
                svmDiscountAdapter.addDataAll(searchItemBean.getSvmPromotion());//添加所有新数据
                svmDiscountAdapter.notifyDataSetChanged();//刷新数据
                //优惠信息的父容器显示出来
                svmDiscountContainer.setVisibility(View.VISIBLE);
            } else {
                svmDiscountContainer.setVisibility(View.GONE);
                switchLl.setVisibility(View.INVISIBLE);
            }
            //弹幕
            if (isOpenDM.equals("1")) {
                if (searchItemBean.getIsDanmu() == 1) {
                    svnDanmuContainer.setVisibility(View.VISIBLE);
                    circumBut.setVisibility(View.VISIBLE);
                } else {
                    svnDanmuContainer.setVisibility(View.INVISIBLE);
                    circumBut.setVisibility(View.INVISIBLE);
                }
                mSendDanmu1.setVisibility(View.VISIBLE);
                mSendDanmu.setVisibility(View.VISIBLE);
            } else {
                svnDanmuContainer.setVisibility(View.INVISIBLE);
                circumBut.setVisibility(View.INVISIBLE);
                mSendDanmu1.setVisibility(View.GONE);
                mSendDanmu.setVisibility(View.INVISIBLE);
            }
        }
        // Whichever bottom panel is showing slides down out of view before the detail slides in.
        if (bottom_rel.isShown()) {//显示布局
            startBottomrelHide();
        } else {
            startBottomitemrelHide();
        }
        // Runs for every call, so it checks for a store itself.
        if (searchItemBean != null && searchItemBean.getIsTask() == 1) {//是否有任务
            String s = mContext.getResources().getString(R.string.store_title_rw_center);
            store_rw_title_tv_center.setText(searchItemBean.getTaskDistance() + s);
            // Tasks 0 to 3 are read by index, so a point with tasks must carry at least four.
            store_rw_body_item_bottom_tv1.setText(searchItemBean.getTasks().get(0).getName());
            store_rw_body_item_bottom_tv2.setText(searchItemBean.getTasks().get(1).getName());
            store_rw_body_item_bottom_tv3.setText(searchItemBean.getTasks().get(2).getName());
            store_rw_body_item_bottom_tv4.setText(searchItemBean.getTasks().get(3).getName());
            // One thread per image downloads from a fixed base path plus the task's image name and
            // posts the result to that slot's handler, because views may only be touched on the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        URL imageUrl = new URL("https://static.assets.example/res/mission/"+searchItemBean.getTasks().get(0).getImage());
                        try (InputStream in = imageUrl.openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putParcelable("bitmap1", bitmap);
                    msg.setData(data);
                    handler1.sendMessage(msg);
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap1 = null;
                    try {
                        URL imageUrl = new URL("https://static.assets.example/res/mission/"+searchItemBean.getTasks().get(1).getImage());
                        try (InputStream in = imageUrl.openStream()) {
                            bitmap1 = BitmapFactory.decodeStream(in);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putParcelable("bitmap2", bitmap1);
                    msg.setData(data);
                    handler2.sendMessage(msg);
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap2 = null;
                    try {
                        URL imageUrl = new URL("https://static.assets.example/res/mission/"+searchItemBean.getTasks().get(2).getImage());
                        try (InputStream in = imageUrl.openStream()) {
                            bitmap2 = BitmapFactory.decodeStream(in);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putParcelable("bitmap3", bitmap2);
                    msg.setData(data);
                    handler3.sendMessage(msg);
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap3 = null;
                    try {
                        URL imageUrl = new URL("https://static.assets.example/res/mission/"+searchItemBean.getTasks().get(3).getImage());
                        try (InputStream in = imageUrl.openStream()) {
                            bitmap3 = BitmapFactory.decodeStream(in);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putParcelable("bitmap4", bitmap3);
                    msg.setData(data);
                    handler4.sendMessage(msg);
                }
            }).start();
            // End markers are hidden first, so a reused panel shows them only where the new data
            // calls for them.
            store_rw_title_item_end1.setVisibility(View.GONE);
            store_rw_title_item_end2.setVisibility(View.GONE);
            store_rw_title_item_end3.setVisibility(View.GONE);
            store_rw_title_item_end4.setVisibility(View.GONE);

            // Guide mode forces slot 1 to the first status and leaves slots 2 to 4 as they were.
            if (isGuide) {
                store_rw_body_item_title1.setImageResource(R.drawable.store_rw_body_item_title);
                store_rw_body_item_titleTv1.setText(R.string.store_rw_item_titletv1);
            } else {
                Log.e("XhttpUtils", "searchItemBean.getTasks().get(0).getStatus():" + searchItemBean.getTasks().get(0).getStatus());
                Log.e("XhttpUtils", "searchItemBean.getTasks().get(0).getStatus():" + searchItemBean.getTasks().get(1).getStatus());
                Log.e("XhttpUtils", "searchItemBean.getTasks().get(0).getStatus():" + searchItemBean.getTasks().get(2).getStatus());
                Log.e("XhttpUtils", "searchItemBean.getTasks().get(0).getStatus():" + searchItemBean.getTasks().get(3).getStatus());
                // Status 1 or 2 shows the first badge, 3 the second badge, and any other value the
                // second badge plus the end marker.
                if (searchItemBean.getTasks().get(0).getStatus() == 1) {
                    store_rw_body_item_titleTv1.setText(R.string.store_rw_item_titletv1);
                    store_rw_body_item_title1.setImageResource(R.drawable.store_rw_body_item_title);
                } else if (searchItemBean.getTasks().get(0).getStatus() == 2) {
                    store_rw_body_item_titleTv1.setText(R.string.store_rw_item_titletv2);
                    store_rw_body_item_title1.setImageResource(R.drawable.store_rw_body_item_title);
                } else if (searchItemBean.getTasks().get(0).getStatus() == 3) {
                    store_rw_body_item_titleTv1.setText(R.string.store_rw_item_titletv3);
                    store_rw_body_item_title1.setImageResource(R.drawable.store_rw_body_item_title2);
                } else {
                    store_rw_body_item_titleTv1.setText(R.string.store_rw_item_titletv4);
                    store_rw_body_item_title1.setImageResource(R.drawable.store_rw_body_item_title2);
                    store_rw_title_item_end1.setVisibility(View.VISIBLE);
                }
                if (searchItemBean.getTasks().get(1).getStatus() == 1) {
                    store_rw_body_item_titleTv2.setText(R.string.store_rw_item_titletv1);
                    store_rw_body_item_title2.setImageResource(R.drawable.store_rw_body_item_title);
                } else if (searchItemBean.getTasks().get(1).getStatus() == 2) {
                    store_rw_body_item_titleTv2.setText(R.string.store_rw_item_titletv2);
                    store_rw_body_item_title2.setImageResource(R.drawable.store_rw_body_item_title);
                } else if (searchItemBean.getTasks().get(1).getStatus() == 3) {
                    store_rw_body_item_titleTv2.setText(R.string.store_rw_item_titletv3);
                    store_rw_body_item_title2.setImageResource(R.drawable.store_rw_body_item_title2);
                } else {
                    store_rw_body_item_titleTv2.setText(R.string.store_rw_item_titletv4);
                    store_rw_body_item_title2.setImageResource(R.drawable.store_rw_body_item_title2);
                    store_rw_title_item_end2.setVisibility(View.VISIBLE);
                }
                if (searchItemBean.getTasks().get(2).getStatus() == 1) {
                    store_rw_body_item_titleTv3.setText(R.string.store_rw_item_titletv1);
                    store_rw_body_item_title3.setImageResource(R.drawable.store_rw_body_item_title);
                } else if (searchItemBean.getTasks().get(2).getStatus() == 2) {
                    store_rw_body_item_titleTv3.setText(R.string.store_rw_item_titletv2);
                    store_rw_body_item_title3.setImageResource(R.drawable.store_rw_body_item_title);
                } else if (searchItemBean.getTasks().get(2).getStatus() == 3) {
                    store_rw_body_item_titleTv3.setText(R.string.store_rw_item_titletv3);
                    store_rw_body_item_title3.setImageResource(R.drawable.store_rw_body_item_title2);
                } else {
                    store_rw_body_item_titleTv3.setText(R.string.store_rw_item_titletv4);
                    store_rw_body_item_title3.setImageResource(R.drawable.store_rw_body_item_title2);
                    store_rw_title_item_end3.setVisibility(View.VISIBLE);
                }
                if (searchItemBean.getTasks().get(3).getStatus() == 1) {
                    store_rw_body_item_titleTv4.setText(R.string.store_rw_item_titletv1);
                    store_rw_body_item_title4.setImageResource(R.drawable.store_rw_body_item_title);
                } else if (searchItemBean.getTasks().get(3).getStatus() == 2) {
                    store_rw_body_item_titleTv4.setText(R.string.store_rw_item_titletv2);
                    store_rw_body_item_title4.setImageResource(R.drawable.store_rw_body_item_title);
                } else if (searchItemBean.getTasks().get(3).getStatus() == 3) {
                    store_rw_body_item_titleTv4.setText(R.string.store_rw_item_titletv3);
                    store_rw_body_item_title4.setImageResource(R.drawable.store_rw_body_item_title2);
                } else {
                    store_rw_body_item_titleTv4.setText(R.string.store_rw_item_titletv4);
                    store_rw_body_item_title4.setImageResource(R.drawable.store_rw_body_item_title2);
                    store_rw_title_item_end4.setVisibility(View.VISIBLE);
                }
            }
            startRwAnimshow();
        }
        startSearchDataAnim();
    }

    /**
     * 展示弹幕
     */
    private void showDanmu(CircumSvmDetailBean circumSvmDetailBean) {
        // Clears what is on screen now. The new lists are queued from a worker thread because
        // setData sleeps.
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
     * Adds the top and middle lists at once and the bottom list after one second, so the third
     * channel starts later. An interrupt skips the bottom list.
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
     * Slides the detail container up from half the screen height over 400 ms, hiding the title bar
     * as it starts. Example: on a 2400-pixel screen it starts 1200 pixels lower.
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
     * Slides bottom_rel up by bottom_list's height and hides the collapsed bar when the slide
     * starts.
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
     * bottom_rel goes GONE at the start, and the collapsed bar appears only when the 400 ms slide
     * ends.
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

    /**
     * Slides bottom_rel down by half the screen height, setting it GONE when the slide starts.
     */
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

    /**
     * Slides the collapsed bar down by its own height, setting it GONE when the slide starts.
     */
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

    /**
     * Drops the task panel in from half a screen above and makes it visible when the slide starts.
     */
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

    /**
     * Animates only when the task panel is visible; otherwise it restores the title bar at once.
     * Either way, closing a detail brings the title back.
     */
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
        if (store_rw_rel.getVisibility() == View.VISIBLE)
            store_rw_rel.startAnimation(searchDataAnim);
        else {
            store_title_button.setVisibility(View.VISIBLE);
            store_title_group.setVisibility(View.VISIBLE);
            store_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the list adapter with one over listData and shows the list. Row positions match
     * markerLst only when drawSvmMarker was given the same list.
     */
    private void showmAdapter(List<SearchItemBean> listData) {
        mAdapter = new DataListViewAdapter(listData, CircumStoreActivity.this);
        data_lv.setAdapter(mAdapter);
        data_lv.setVisibility(View.VISIBLE);
    }

    /**
     * Clears old markers and the route, renders the marker layouts to bitmaps, then adds one
     * marker per point. Points with status 1 get a static icon; all others get two animated
     * frames. Type 2 selects the second icon set in both cases.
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
            // Centred anchor, so the icon's middle sits on the coordinate.
            markerOptions.anchor(0.5f, 0.5f);
            // This snippet is the key that onMarkerClick splits and that search results match
            // against.
            markerOptions.snippet(searchData.get(i).getAssetId() + "_" + searchData.get(i).getType());
            markerOptions.draggable(false);
            markerOptions.setFlat(false);
            // Passing a list to icons makes AMap cycle through its frames, which animates the
            // marker.
            if (searchData.get(i).getStatus() != 1)
                markerOptions.icons(searchData.get(i).getType() == 2 ? listMarker2 : listMarker1);
            else
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(searchData.get(i).getType() == 2 ? bitmap2 : bitmap1));
            Marker marker = aMap.addMarker(markerOptions);
            markerLst.add(marker);
        }
        // Markers are drawn, so the loading animation stops.
        screenCenterIcon.clearAnimation();
    }

    /**
     * Measures the detached view with UNSPECIFIED specs so it takes its natural size, lays it out
     * at that size, and returns its drawing cache as the bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Removes the route and every marker and empties markerLst, so indices start again at 0 with
     * the next draw.
     */
    private void clearMarkers() {
        Log.e("clearMarkers:", "======");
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

    /**
     * Converts the screen point at the middle of the map view to a coordinate. Example: a 1080 by
     * 1800 view at x 0, y 200 gives screen point (540, 1100).
     */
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

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        mapCenterPoint = getMapCenterPoint();
        mCurZoom = position.zoom;
        if (secondNaviZoom) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
            secondNaviZoom = false;
        } else {
            // A zoom below 12 animates back to 12 around the same centre. That animation ends in
            // another call here, which then passes this check.
            if (position.zoom < 12) {
                CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(mapCenterPoint.latitude, mapCenterPoint.longitude), 12);
                aMap.animateCamera(zoom, 600, null);
            }
            decideReauest();
        }
    }

    /**
     * Reloads only when the map centre is more than 20000 m from the last query centre and the
     * first load has run. Example: moving 0.2 degrees of latitude (about 22 km) reloads; moving
     * 0.1 degrees (about 11 km) does not.
     */
    private void decideReauest() {
        double distance = LantitudeLongitudeDist(mapCenterPoint.longitude, mapCenterPoint.latitude, curScreenCenterlon, curScreenCenterLat);
        if (distance > 20000 && !isFirst) {
            curScreenCenterLat = mapCenterPoint.latitude;
            curScreenCenterlon = mapCenterPoint.longitude;
            mapLocation.setLongitude(mapCenterPoint.longitude);
            mapLocation.setLatitude(mapCenterPoint.latitude);
            // mLon and mLat stay the user's position; the map centre goes as the slide point.
            mCircumStorePresenter.getCircumStoreListData(this, mLon, mLat, mapCenterPoint.longitude + "", mapCenterPoint.latitude + "");
            startLoadingAnim();
        }
    }

    /**
     * Converts both points to colatitude and longitude in radians and places them on a sphere of
     * radius 6378137 m. It takes the straight chord d between them and turns it into arc length:
     * theta = acos((2R² − d²) / (2R²)), and the result is R·theta in metres.
     */
    public Double LantitudeLongitudeDist(Double lon1, Double lat1, Double lon2, Double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double radLon1 = rad(lon1);
        double radLon2 = rad(lon2);

        // Colatitude is π/2 minus the latitude for the north and π/2 plus its size for the south.
        if (radLat1 < 0)
            radLat1 = Math.PI / 2 + Math.abs(radLat1);// south
        else if (radLat1 > 0)
            radLat1 = Math.PI / 2 - Math.abs(radLat1);// north
        // Negative longitudes are shifted by 2π, which leaves their sine and cosine unchanged.
        if (radLon1 < 0)
            radLon1 = Math.PI * 2 - Math.abs(radLon1);// west
        if (radLat2 < 0)
            radLat2 = Math.PI / 2 + Math.abs(radLat2);// south
        else if (radLat2 > 0)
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

        double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
                + (z1 - z2) * (z1 - z2));
        // 余弦定理求夹角
        double theta = Math.acos((6378137.0 * 6378137.0 + 6378137.0
                * 6378137.0 - d * d)
                / (2 * 6378137.0 * 6378137.0));
        return theta * 6378137.0;
    }

    /**
     * Starts svm_loading_anim_set on the centre icon; drawSvmMarker and onShowError clear it.
     */
    private void startLoadingAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.svm_loading_anim_set);
        screenCenterIcon.startAnimation(animation);
    }

    /**
     * Divides through BigDecimal values built from Double.toString, so the decimal text is
     * rounded, not the binary value. Rounds HALF_UP to scale digits. Example: div(45.1, 2, 10) =
     * 22.55. A negative scale throws, and a zero divisor throws ArithmeticException.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("RxRetrofit", "requestCode:" + requestCode + "--->resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // resultCode 1 is a chosen point. The route is dropped and the marker whose
                // assetId_type snippet matches is tapped; with no match only mCurSearchItemBean
                // changes.
                if (requestCode == 1 && resultCode == 1) {

                    if (mCurRouteOverLay != null) {
                        mCurRouteOverLay.removeFromMap();
                        mCurRouteOverLay = null;
                    }

                    mCurSearchItemBean = (SearchItemBean) data.getSerializableExtra("svm");
                    String targetStr = mCurSearchItemBean.getAssetId() + "_" + mCurSearchItemBean.getType();
                    for (int i = 0; i < markerLst.size(); i++) {
                        String markerStr = markerLst.get(i).getSnippet();
                        if (targetStr.equals(markerStr)) {
                            Marker targetMarker = markerLst.get(i);
                            onMarkerClick(targetMarker);
                            // Setting i to the list size ends the loop after the first match.
                            i = markerLst.size();
                        }
                    }
                } else if (requestCode == 1 && resultCode == 2) {
                    SearchKeyBean searchKeyBean = (SearchKeyBean) data.getSerializableExtra("searchKey");
                    LatLng latLng = new LatLng(searchKeyBean.getLat(), searchKeyBean.getLon());
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 12);
                    aMap.animateCamera(update, 500, null);

                } else if (requestCode == 1 && resultCode == 3) {
                    mDanmuBean = (DanmuBean) data.getSerializableExtra("danmuBean");


                    LatLng latLng = new LatLng(curScreenCenterLat, curScreenCenterlon);
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 12);
                    aMap.animateCamera(update, 500, null);

                } else if (requestCode == 1 && resultCode == 4) {
                    SearchItemBean searchItemBean = (SearchItemBean) data.getSerializableExtra("svm");
                    mCurSearchItemBean = searchItemBean;
                    String targetStr = searchItemBean.getAssetId() + "_" + searchItemBean.getType();
                    for (int i = 0; i < markerLst.size(); i++) {
                        String markerStr = markerLst.get(i).getSnippet();
                        if (targetStr.equals(markerStr)) {
                            Marker targetMarker = markerLst.get(i);
                            onMarkerClick(targetMarker);
                            i = markerLst.size();
                        }
                    }

                    showNavDialog();
                } else if (requestCode == 1 && resultCode == 5) {
                    //城市搜索
                    String city = data.getStringExtra("ctiy");
                    String dis = data.getStringExtra("district");
                    String pro = data.getStringExtra("province");
                    // 设置查询参数
                    svm_sousuo_tv1.setText(pro);
                    svm_sousuo_tv2.setText(city);
                    svm_sousuo_tv3.setText(dis);
                    GeocodeQuery query = new GeocodeQuery(dis, city);
                    // 地址查询
                    geocoderSearch.getFromLocationNameAsyn(query);

                } else if (requestCode == 1 && resultCode == 6) {
                    openNativeNav();
                } else if (requestCode == 1 && resultCode == 7) {
                    showEndDialog();
                }
                break;
            // Only RESULT_OK uploads. showCamera has already closed the task dialog, so a
            // cancelled capture leaves nothing open.
            case CANMERSUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    loadingDialog.show();
                    // Decoding, rotating, compressing and uploading run off the main thread, and
                    // the result goes to mHandler. On an IOException or JSONException the loading
                    // dialog closes and the upload-failed dialog shows.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The rotation angle is read from the file path and the pixels
                                // from the content Uri, so both refer to the same capture.
                                String picpath = ImageUtils.getmPath(mContext, imageuri);
                                int angle = ImageUtils.getBitmapDegree(picpath);
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageuri));
                                bitmap = ImageUtils.rotateBitmap(bitmap, angle);
                                Bitmap compressed = ImageUtils.compressImage(bitmap);
                                // The compressed image is stored in the media store, its real path
                                // is uploaded to the image-check endpoint, and the reply goes to
                                // mHandler as 10002.
                                Uri MyuriPath = Uri.parse((MediaStore.Images.Media.insertImage(getContentResolver(), compressed, "title", "description")));
                                String picPath = ImageUtils.getRealPathFromURI(MyuriPath, mContext);
                                String retulst = XhttpUtils.uploadImage("internal/sec/check/img.ctrl", picPath);
                                Message message = mHandler.obtainMessage(10002, retulst);
                                mHandler.sendMessage(message);
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        ToastDialog.newInstance().show(mContext, "上传失败");
                                    }
                                });
                            }

                        }
                    });
                    thread.start();
                }
                break;
        }
    }

    /**
     * Loads province.json into the three index-aligned picker lists, then creates the geocoder
     * whose callbacks fill the place labels and move the camera.
     */
    private void parseData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        Gson gson = new Gson();
        List<ShengBean> entity = gson.fromJson(JsonData, new TypeToken<List<ShengBean>>() {
        }.getType());
        options1Items = entity;
        for (int i = 0; i < entity.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < entity.get(i).city.size(); c++) {//遍历该省份的所有城市
                String CityName = entity.get(i).city.get(c).name;
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串，使三级选项长度一致
                if (entity.get(i).city.get(c).area == null || entity.get(i).city.get(c).area.size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(entity.get(i).city.get(c).area);
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            // 添加省份数据
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // GeocodeSearch's constructor declares an AMapException. On failure geocoderSearch stays
        // null.
        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                    String city = regeocodeResult.getRegeocodeAddress().getCity();
                    String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                    String province = regeocodeResult.getRegeocodeAddress().getProvince();
                    String formAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    EventUtils.setAddressData(regeocodeResult.getRegeocodeAddress().getCountry(), province, city, district, regeocodeResult.getRegeocodeAddress().getTownship(),
                            regeocodeResult.getRegeocodeAddress().getAdCode(), formAddress);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String retulst = XhttpUtils.get(XhttpUtils.BASE_URL + "member/v2/info.ctrl");
                                Message message = mHandler.obtainMessage(10004, retulst);
                                mHandler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();
                    svm_sousuo_tv1.setText(province);
                    svm_sousuo_tv2.setText(city);
                    svm_sousuo_tv3.setText(district);

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    // 未查到地址时不移动地图
                    if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                            || geocodeResult.getGeocodeAddressList().isEmpty()) {
                        return;
                    }
                    // The first match is used, and the camera moves there at zoom 12.
                    double Lat = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
                    double Lon = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
                    LatLng latLng = new LatLng(Lat, Lon);
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 12);
                    aMap.animateCamera(update, 500, cancelableCallback);
                }
            });
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a three-level picker over the aligned lists. A selection shows the names and geocodes
     * the area within its city; a selection or a dismiss resets the arrow.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                svm_sousuo_right_tv.setText("▼");
                // options1 to options3 index into provinces, that province's cities and that
                // city's areas. The area may be the empty string that parseData adds for cities
                // without areas.
                String cityName = options2Items.get(options1).get(options2);
                String areaName = options3Items.get(options1).get(options2).get(options3);
                svm_sousuo_tv1.setText(options1Items.get(options1).name);
                svm_sousuo_tv2.setText(options2Items.get(options1).get(options2));
                svm_sousuo_tv3.setText(options3Items.get(options1).get(options2).get(options3));
                // GeocodeQuery takes the area name as the address and the city as the search
                // scope.
                GeocodeQuery query = new GeocodeQuery(options3Items.get(options1).get(options2).get(options3), options2Items.get(options1).get(options2));
                // 地址查询
                geocoderSearch.getFromLocationNameAsyn(query);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                svm_sousuo_right_tv.setText("▼");
            }
        });
        pvOptions.show();
    }

    /**
     * Reports task completion on a worker thread. The taskKey is that of the last of the four
     * tasks with status 3, or 0 if none, and the raw reply goes to mHandler as 10001.
     */
    private void completeTask() {
        EventUtils.completeTask(mContext);
        XhttpUtils xhttpUtils = XhttpUtils.getInstance();
        String url = XhttpUtils.BASE_URL + "campaign/location/completeTask.ctrl";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int taskKey = 0;
                for (int i = 0; i < 4; i++) {
                    if (mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getStatus() == 3) {
                        taskKey = mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getTaskKey();
                    }
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("taskKey", taskKey + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String retulst = XhttpUtils.mHttpPost(url, json);
                Message message = mHandler.obtainMessage(10001, retulst);
                mHandler.sendMessage(message);
            }
        });
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circum_jb_but:
                // Opens the report screen with the danmu JSON and the asset id. It needs a
                // logged-in account.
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
            // Adds the current point to the shared set before opening the danmu screen, while
            // sendDanmu clears the set.
            case R.id.map_svm_danmu_iv:
                if (accountId.equals("")) {
                    noLogin();
                } else {
                    if (mCurSearchItemBean != null&&mCurrentLocation!=null) {
                        mSvmList.add(mCurSearchItemBean);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        if (mDanmuBean != null) {
                            bundle.putSerializable("danmuBean", mDanmuBean);
                        }
                        bundle.putParcelable("latlon", mCurrentLocation);
                        intent.putExtras(bundle);
                        intent.setClass(CircumStoreActivity.this, CircumSendDanmuActivity.class);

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
                // While the detail shows, back closes it through the close button; otherwise it
                // finishes the screen.
                if (svmDetailContainerLl.getVisibility() == View.VISIBLE) {
                    svnItemCloseFL.callOnClick();
                } else {
                    finish();
                }
                break;
            case R.id.iv_share://分享
                // Type 103 with task key 0 fetches general share data, which ends in the share
                // dialog.
                mCircumStorePresenter.getShareTaskData(this, 103, 0, false);
                break;
            case R.id.location_ib://定位

                EventUtils.cilickButton(mContext, "定位按钮", 0);
                svm_sousuo_tv1.setText(R.string.store_title_text);
                svm_sousuo_tv2.setText("");
                svm_sousuo_tv3.setText("");

                if (mCurrentLocation != null) {
                    // Skipped while the detail is shown, so the camera stays on the point.
                    if (!svmDetailContainerLl.isShown()) {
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
                    if (!svmDetailContainerLl.isShown()) {
                        sendDanmu();
                    }
                }
                break;
            // Closes the detail. It returns the camera to the query centre, restores the panels,
            // redraws markers for the current filter, sends pending likes, and reloads the list
            // around mapCenterPoint.
            case R.id.store_xq_title_x://关窗
                EventUtils.closeNav(mContext);
                EventUtils.cilickButton(mContext, "关闭", 0);
                CameraUpdate cameraUpdate1 = CameraUpdateFactory.newLatLngZoom(new LatLng(curScreenCenterLat,
                        curScreenCenterlon), 12);
                aMap.animateCamera(cameraUpdate1, 500, null);

                svmDetailContainerLl.setVisibility(View.INVISIBLE);
                bottom_rel.setVisibility(View.INVISIBLE);
                startRwAnimhide();
                startBottomAnimshow();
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
                if (likes > 0) {
                    String tempAssetId = itemAssetId;
                    // Type 1 points send the part after the colon and others the whole id, the
                    // same rule as unlockTaskData.
                    String[] str = tempAssetId.split(":");
                    mCircumStorePresenter.setLikesData(CircumStoreActivity.this, mCircumSvmDetailBean.getData().getLocation().getType() == 1 ? str[1].trim() : tempAssetId, likes + "");
                }
                // Uses mapCenterPoint, so a camera move must have finished before the first close.
                mCircumStorePresenter.getCircumStoreListData(CircumStoreActivity.this, mLon, mLat, mapCenterPoint.longitude + "", mapCenterPoint.latitude + "");
                break;
            case R.id.store_xq_body_left_re:
                //点赞
                EventUtils.clickLike(mContext);
                likes += 1;
                if (likesIsBL) {
                    //获取点赞数量
                    String likesTv = store_xq_body_like.getText().toString();
                    // Parses the label, which holds only digits while likesIsBL is true.
                    int likesTvNum = Integer.parseInt(likesTv);
                    if (likesTvNum < 99999) {
                        int likesTvPlusNum = likesTvNum + 1;
                        store_xq_body_like.setText(likesTvPlusNum + "");
                    } else {
                        likesIsBL = false;
                        store_xq_body_like.setText("99999+");
                    }
                }
                break;
            // Runs only after a location has arrived, and at most once per TIME_INTERVAL. It
            // passes the user position, the query-centre location and isShow to the search screen.
            case R.id.serachview:   //搜索框
                EventUtils.cilickButton(mContext, "搜索", 0);
                if (mCurrentLocation != null) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - mLastClickTime > TIME_INTERVAL) {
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
            // Guide step 2 opens the detail of the first marker and shows the task panel, so
            // markerLst must not be empty.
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

                onMarkerClick(markerLst.get(0));

                break;
            // Guide step 3 draws the first task slot as status 3, whatever the data says.
            case R.id.mvp_guide2_button:
                mvp_guide2_tv1.setVisibility(View.GONE);
                mvp_guide2_tv2.setVisibility(View.GONE);
                mvp_guide2_button.setVisibility(View.GONE);

                mvp_guide3_button.setVisibility(View.VISIBLE);
                mvp_guide3_tv.setVisibility(View.VISIBLE);
                store_rw_body_item_title1.setImageResource(R.drawable.store_rw_body_item_title2);
                store_rw_body_item_titleTv1.setText(R.string.store_rw_item_titletv3);

                break;
            // Guide step 4 closes the detail through the close button and opens the task dialog in
            // guide mode.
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
            // Each end-panel target logs the event and shares. completeTask runs right after the
            // share call returns, so the tap counts as completing the task.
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
                store_rw_end_bottom.setVisibility(View.GONE);
                // Shares a picture of the end panel captured with saveImage.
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
            // Downloads the picture on a thread for wbImgHandler. completeTask is called at once,
            // before the download ends.
            case R.id.store_rw_end_share_weibo_re://微博图文
                EventUtils.shareTask(mContext, "微博图文");
                EventUtils.shareEvent(shareCode, "微博图文");
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap image = null;
                        try {
                            try (InputStream in = new URL("https://static.shop.example/res/campaign/share/"
                                    + shareCircumSvmDetailBean.getData().getShareInfo().getWeiImageName()).openStream()) {
                                image = BitmapFactory.decodeStream(in);
                            }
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
                completeTask();
                break;
            // Copies the copy text from the share response, not contentUrl.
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
            // Stores the captured panel in the media store. Only a non-null Uri triggers a media
            // scan and completes the task.
            case R.id.store_rw_end_share_copyimg_re://保存图片
                EventUtils.shareTask(mContext, "保存图片");
                EventUtils.shareEvent(shareCode, "保存图片");
                store_rw_end_bottom.setVisibility(View.GONE);
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), ImageUtils.saveImage(CircumStoreActivity.this, store_rw_end_body), "title", "description");
                store_rw_end_bottom.setVisibility(View.VISIBLE);
                if (url != null) {
                    String realPath = ImageUtils.getRealPathFromURI(Uri.parse(url), mContext);
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + realPath)));
                    completeTask();
                }
                break;
            // Starts the guide. It opens the bottom panel if hidden, shows the step 1 overlays,
            // hides the list and sets isGuide.
            case R.id.store_title_button:
                //引导
                EventUtils.cilickButton(mContext, "神秘任务引导", 0);
                EventUtils.ydonCreate(mContext);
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
                isGuide = true;
                break;
            // Toggles the filter. With filter 2 active a tap sets 0 and shows every point; from 0
            // or 1 a tap sets 2 and shows markerSvmList.
            case R.id.store_title_radiobutton_shouhuo://自动售货机
                EventUtils.cilickButton(mContext, "自动售货机", 0);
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
            // The up arrow slides the list panel in and the down arrow slides it out.
            case R.id.bottom_title_item_up:
                startBottomAnimshow();
                break;
            case R.id.bottom_title_item_down:
                startBottomAnimhide();
                break;
            // Opens the call dialog with the label's text; an empty label does nothing.
            case R.id.store_xq_body_left_tv3://拨打电话
                TextView tvTel = (TextView) v;
                if (!TextUtils.isEmpty(tvTel.getText().toString())) {
                    TelTipDialog dialog = TelTipDialog.newInstance();
                    dialog.show(CircumStoreActivity.this, tvTel.getText().toString());
                }
                break;
            // Leaves the guide. It hides every guide view and the end panel, then closes the
            // detail.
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
            // Hides the end-step overlays and the end panel, then shows the guide end dialog.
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
            // The share-dialog targets match the end-panel ones but never call completeTask. They
            // hide and show store_rw_end_bottom around the share call.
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
                // Captures rw_share_dialog_re from the open share dialog.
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
                            try (InputStream in = new URL("https://static.shop.example/res/campaign/share/"
                                    + shareCircumSvmDetailBean.getData().getShareInfo().getWeiImageName()).openStream()) {
                                image = BitmapFactory.decodeStream(in);
                            }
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
            // Saves the captured dialog image to the media store; only a non-null Uri is scanned
            // and confirmed with a toast.
            case R.id.dialog_rw_end_share_copyimg_re://保存图片
                EventUtils.shareTask(mContext, "保存图片");
                EventUtils.shareEvent(shareCode, "保存图片");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                String url1 = MediaStore.Images.Media.insertImage(getContentResolver(), ImageUtils.dialogSaveImage(shareDialog, rw_share_dialog_re), "title", "description");
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                if (url1 != null) {
                    String realPath = ImageUtils.getRealPathFromURI(Uri.parse(url1), CircumStoreActivity.this);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + realPath)));
                    ToastUtils.showToast("保存成功，分享图片保存到相册");
                }
                break;
            // Toggles the promotion content and picks the icon from the new state: the close icon
            // when it is now shown.
            case R.id.switch_fl:
                Log.i("switch====", "开关");

                boolean isShown = circumHideContentLl.isShown();

                circumHideContentLl.setVisibility(isShown ? View.GONE : View.VISIBLE);

                switchIb.setBackgroundResource(circumHideContentLl.isShown() ? R.drawable.circum_switch_close : R.drawable.circum_switch_open);


                break;

            // Logs the event and opens the mini program at a fixed page.
            case R.id.store_xq_body_left_tvitem4://打开小程序
                EventUtils.openMini(mContext, "支持售货机代金券", "周边门店页", null);
                WxUtils wxUtils = new WxUtils();
                wxUtils.launchMiniProgram(mContext, "pages/temp/focus", "YOUR_MINI_PROGRAM_ID");
                break;
            case R.id.svm_sousuo_right_tv://城市筛选
            case R.id.svm_sousuo_tv_lin://城市筛选
                EventUtils.cilickButton(mContext, "选择省市", 0);
                showPickerView();
                svm_sousuo_right_tv.setText("▲");
                break;
            default:
                break;
        }
    }

    /**
     * The positive button finishes this screen; the negative button only closes the dialog.
     */
    private void noLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.circum_dialog_nologin_title));
        builder.setMessage(getResources().getString(R.string.circum_dialog_nologin_stv));
        builder.setPositiveButton(getResources().getString(R.string.circum_dialog_nologin_but1), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.circum_dialog_nologin_but2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens the danmu screen with an empty shared set and the current location; its result comes
     * back under request 1.
     */
    private void sendDanmu() {
        mSvmList.clear();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("latlon", mCurrentLocation);
        intent.putExtras(bundle);
        intent.setClass(this, CircumSendDanmuActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Without CALL_PHONE it requests it with code 1 and returns, so the user has to tap again
     * after granting.
     */
    private void call(String phone) {

        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return;
            }
            startActivity(intent);
        }
    }

    //导航弹窗
    public void showNavDialog() {
        final AlertDialog.Builder nav_dialog = new AlertDialog.Builder(this);
        View nav_view = LayoutInflater.from(this).inflate(R.layout.nav_pop_layout, null);
        Button gaode_nav_bt = nav_view.findViewById(R.id.gaode_nav_bt);
        Button baidu_nav_bt = nav_view.findViewById(R.id.baidu_nav_bt);
        Button native_nav_bt = nav_view.findViewById(R.id.native_nav_bt);
        Button cancel_bt = nav_view.findViewById(R.id.cancel_bt);
        if (!canOpenURL("amapuri://")) {
            gaode_nav_bt.setVisibility(View.GONE);
        }

        if (!isInstallByread("com.baidu.BaiduMap")) {
            baidu_nav_bt.setVisibility(View.GONE);
        }
        final Dialog dialog = nav_dialog.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setContentView(nav_view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gaode_nav_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openGaodeNav();
            }
        });
        baidu_nav_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openBaiduNav();
            }
        });
        native_nav_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openNativeNav();
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //任务dialog
    public void dissmissRWDialog(){

        rwButton.setClickable(true);
        rwButtonX.setClickable(true);
        rwDialog.dismiss();
    }
    /**
     * Sets isGuide. Outside guide mode it takes the type of the last task with status 3; type 2
     * skips the dialog and opens CircumStoreRwActivity directly. Any other type shows the dialog,
     * whose button starts the camera for type 1.
     */
    public void showRWDialog(final boolean isGuide) {
        this.isGuide=isGuide;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rw_view = LayoutInflater.from(this).inflate(R.layout.rw_pop_layout, null);
        rwButton = rw_view.findViewById(R.id.store_rw_dialog_button);
        rwButtonX=rw_view.findViewById(R.id.store_rw_dialog_x);
        rwTextTitle = rw_view.findViewById(R.id.store_rw_daylog_tv);
        rwImageBg = rw_view.findViewById(R.id.store_rw_dialog_body);
        ImageView mvp_guide4_tv=rw_view.findViewById(R.id.mvp_guide4_tv);
        ImageView store_yd_rw_dialog_buttom=rw_view.findViewById(R.id.store_yd_rw_dialog_buttom);
        SimpleDraweeView gifImageView=rw_view.findViewById(R.id.mvp_guide4_gif);
        String finalProductName = "";
        String finalTaskKey = "";
        int finalType = 0;
        if(isGuide){
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.mvp_guide1_gif))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            gifImageView.setController(controller);
            gifImageView.setVisibility(View.VISIBLE);
            mvp_guide4_tv.setVisibility(View.VISIBLE);
            store_yd_rw_dialog_buttom.setVisibility(View.VISIBLE);
            store_yd_rw_buttom.setVisibility(View.GONE);
            rwButtonX.setVisibility(View.GONE);

        }else{

        // Each status 3 task of type 2 appends its product names, one per line, and its key.
        // Example: products A and B give "A\nB".
        for (int i = 0; i < 4; i++) {
            if (mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getStatus() == 3) {
                finalType = mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getType();
                if(finalType==2){
                    for (int j = 0; j < mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getProduct().size(); j++) {
                        finalProductName = finalProductName + mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getProduct().get(j).getProductName() + ((j + 1) == mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getProduct().size() ? "" : "\n");
                    }
                    finalTaskKey = finalTaskKey + mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getTaskKey();
                }
            }
        }
        mvp_guide4_tv.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        store_yd_rw_dialog_buttom.setVisibility(View.GONE);
        rwButtonX.setVisibility(View.VISIBLE);
        // Types other than 1 and 2 keep the layout's default text and images.
        switch (finalType) {
            case 1:
                rwTextTitle.setText(R.string.store_rw_dialog_tv1);
                rwImageBg.setImageResource(R.drawable.store_rw_dialog_body1);
                rwButton.setImageResource(R.drawable.store_rw_dialog_button_xml1);
                break;
            case 2:
                rwTextTitle.setText(R.string.store_rw_dialog_tv2);
                rwImageBg.setImageResource(R.drawable.store_rw_dialog_body2);
                rwButton.setImageResource(R.drawable.store_rw_dialog_button_xml2);
                break;
        }
    }
        // In guide mode finalType stays 0, so the dialog always shows.
        if (finalType == 2) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("finalProductName", finalProductName);
            bundle.putString("finalTaskKey", finalTaskKey);
            intent.putExtras(bundle);
            intent.setClass(this, CircumStoreRwActivity.class);
            startActivityForResult(intent, 1);
            return;
        }

        rwDialog = builder.create();
        rwDialog.show();
        rwDialog.setCanceledOnTouchOutside(false);
        rwDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rwDialog.getWindow().setContentView(rw_view);
        rwDialog.getWindow().setGravity(Gravity.CENTER);
        rwDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Copies of finalType, finalProductName and finalTaskKey, because the originals are
        // reassigned and an anonymous class may only capture effectively final locals.
        int finalType1 = finalType;
        String finalProductName1 = finalProductName;
        String finalTaskKey1 = finalTaskKey;
        rwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap and made clickable again by dissmissRWDialog. The camera
                // permission path returns early and leaves that to the permission result.
                rwButton.setClickable(false);
                if(isGuide){
                    store_yd_rw_buttom.setVisibility(View.VISIBLE);
                    //引导逻辑
                    Bitmap bt = QRCodeUtil.createQRCodeBitmap("http://www.sample-shop.example", 500, 500);
                    store_rw_end_qrcode.setImageBitmap(bt);
                    store_rw_end_img.setImageResource(R.drawable.store_rw_end_main_title_body);
                    include_bg4.setVisibility(View.VISIBLE);
                    include_bg5.setVisibility(View.VISIBLE);
                    include_bg6.setVisibility(View.VISIBLE);
                    include_bg7.setVisibility(View.VISIBLE);
                    store_rw_end_yd_share.setVisibility(View.VISIBLE);
                    store_rw_end_yd_tx.setVisibility(View.VISIBLE);
                    mvp_guide5_gif.setVisibility(View.VISIBLE);
                    store_rw_end_re.setVisibility(View.VISIBLE);
                    dissmissRWDialog();

                }else {
                    switch (finalType1) {
                        case 1:
                            // Runtime camera permission exists from Android 6.0 on; below that
                            // showCamera runs directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(mContext,
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(CircumStoreActivity.this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                                    return;
                                } else {
                                    showCamera();
                                }
                            } else {
                                showCamera();
                            }

                            break;
                        case 2:

                            // At most one launch of CircumStoreRwActivity per TIME_INTERVAL.
                            long l = System.currentTimeMillis();
                            if (l - mLastClickTime > TIME_INTERVAL) {
                                mLastClickTime = l;
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("finalProductName", finalProductName1);
                                bundle.putString("finalTaskKey", finalTaskKey1);
                                intent.putExtras(bundle);
                                intent.setClass(CircumStoreActivity.this, CircumStoreRwActivity.class);
                                startActivityForResult(intent, 1);
                                dissmissRWDialog();
                            }
                            break;
                    }
                }
            }
        });
        rwButtonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissRWDialog();
            }
        });
        store_yd_rw_dialog_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissRWDialog();
            }
        });
    }

    //结束弹窗
    public void showEndDialog() {
        AlertDialog.Builder end_dialog = new AlertDialog.Builder(this);
        View end_view = LayoutInflater.from(this).inflate(R.layout.end_pop_layout, null);
        ImageView end_button = end_view.findViewById(R.id.store_end_dialog_button);
        ImageView end_button_x = end_view.findViewById(R.id.store_end_dialog_x);
        final Dialog dialog = end_dialog.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setContentView(end_view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        end_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] split_value = curMarker.getSnippet().split("_");
                mCircumStorePresenter.getCircumSvmDetailData(CircumStoreActivity.this, split_value[0], split_value[1], mCurrentLocation, false);
                dialog.dismiss();
            }
        });
        end_button_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] split_value = curMarker.getSnippet().split("_");
                mCircumStorePresenter.getCircumSvmDetailData(CircumStoreActivity.this, split_value[0], split_value[1], mCurrentLocation, false);
                dialog.dismiss();
            }
        });

    }
    //yd结束弹窗
    public void showYdEndDialog() {
        AlertDialog.Builder end_dialog = new AlertDialog.Builder(this);
        View end_view = LayoutInflater.from(this).inflate(R.layout.yd_end_pop_layout, null);
        ImageView end_button = end_view.findViewById(R.id.store_end_dialog_button);
        ImageView end_button_x = end_view.findViewById(R.id.store_end_dialog_x);
        final Dialog dialog = end_dialog.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setContentView(end_view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        end_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.closeyd(mContext,"否");
                dialog.dismiss();
            }
        });
        end_button_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.closeyd(mContext,"否");
                dialog.dismiss();
            }
        });
    }


    private void showCamera() {
        dissmissRWDialog();
        String incel_file_path = getExternalCacheDir().getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DateFormat formatter = new DateFormat();
            CharSequence format = formatter.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA));
            String fImageNamePath = format + ".jpg";
            picPath = incel_file_path + "/" + fImageNamePath;
        } else {
            picPath = incel_file_path + "/hot.jpg";
        }
        File finalfile = new File(picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared in the app manifest.
            imageuri = FileProvider.getUriForFile(mContext, "com.vallator.hotkidclub.provider", finalfile);
        } else {
            imageuri = Uri.fromFile(finalfile);
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
        CircumStoreActivity.this.startActivityForResult(intent, CANMERSUCCESS);
    }

    /**
     * Requests a walking route from the current location to mCurSearchItemBean; the navigation
     * listener from setUpMap draws it on success.
     */
    private void openNativeNav() {
        EventUtils.openNav(mContext);
        NaviLatLng mStartPoint = new NaviLatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        NaviLatLng mEndPoint = new NaviLatLng(mCurSearchItemBean.getLat(), mCurSearchItemBean.getLon());
        mAMapNavi.calculateWalkRoute(mStartPoint, mEndPoint);
    }

    /**
     * Opens a walking route in the external map app by URI scheme, from the current location to
     * the point, with a fixed region value.
     */
    private void openBaiduNav() {
        EventUtils.openNav(mContext);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setData(Uri
                .parse("baidumap://map/direction?region=上海&origin="
                        + mCurrentLocation.getLatitude()
                        + ","
                        + mCurrentLocation.getLongitude() + "&destination="
                        + mCurSearchItemBean.getLat() + ","
                        + mCurSearchItemBean.getLon()
                        + "&mode=walking&src=andr.baidu.openAPIdemo"));
        startActivity(intent); // 启动调用
    }

    /**
     * Opens route planning in the external app with the current location as start, the point as
     * destination, and fixed labels for both.
     */
    private void openGaodeNav() {
        EventUtils.openNav(mContext);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setData(Uri
                .parse("amapuri://route/plan?sid=BGVIS1&slat="
                        + mCurrentLocation.getLatitude()
                        + "&slon="
                        + mCurrentLocation.getLongitude()
                        + "&sname=当前所在位置&did=BGVIS2&dlat="
                        + mCurSearchItemBean.getLat()
                        + "&dlon="
                        + mCurSearchItemBean.getLon() + "&dname=售货机&dev=0&t=2"));
        startActivity(intent); // 启动调用
    }

    /**
     * Treats a package as installed when /data/data/ plus its name exists.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * True when some activity resolves a VIEW intent for the URI. A null or empty string gives
     * false, and so does any exception.
     */
    public boolean canOpenURL(String urlStr) {
        if (urlStr == null || urlStr.isEmpty()) {
            return false;
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(urlStr);
                intent.setData(content_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case OPEN_CANMER:
                // Request for camera permission; a cancelled request (no results) counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted.
                    showCamera();
                } else {
                    dissmissRWDialog();
                    Toast.makeText(this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
                }
                break;
            case OPEN_SET_REQUEST_CODE:
                // Request for location permission.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "定位权限禁用了。请务必开启定位权", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    svnItemCloseFL.callOnClick();
                    isFirst = true;
                    storePd = new ProgressSubscriber(mContext);
                    storePd.show();
                    mLocationClient.startLocation();

                } else {
                    Toast.makeText(this, "定位权限禁用了。请务必开启定位权", Toast.LENGTH_SHORT).show();
                }
                break;
            case READ_WRITE_REQUEST_CODE:
                // Request for storage permission.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "存储权限被禁用了。如不开启该权限，将无法正常保存图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else {
                    Toast.makeText(this, "存储权限被禁用了。如不开启该权限，将无法正常保存图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case 9:
                // Code 9 comes from checkPermissions. A refusal clears isNeedCheck and a full
                // grant dismisses storePd.
                if (!verifyPermissions(permissions, grantResults)) {
                    isNeedCheck = false;
                } else {
                    storePd.dismiss();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows the fixed permission text in PermissionTipDialog.
     */
    private void showMissingPermissionDialog() {
        String content = "周边门店功能需要您开启位置权限、存储权限、电话权限、相机,请前往应用-设置开启相关权限";

        PermissionTipDialog
                .newInstance()
                .show(this, content);
    }

    /**
     * 检查授权结果，记录被拒绝的权限
     */
    private boolean verifyPermissions(String[] permission, int[] grantResult) {
        boolean allGranted = true;

        verifyDeniedPermissions = new ArrayList<>();
        // Index i of grantResult pairs with index i of permission. An empty result counts as all
        // granted.
        for (int i = 0; i < grantResult.length; i++) {
            if (grantResult[i] != PackageManager.PERMISSION_GRANTED) {
                verifyDeniedPermissions.add(permission[i]);
                allGranted = false;
            }
        }
        return allGranted;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resets state left over from a danmu round trip.
        mSvmList.clear();
        mDanmuBean = null;
        // The open store's detail is reloaded; with no store tapped yet there is none to reload.
        if (curMarker != null) {
            String snippet = curMarker.getSnippet();
            // The snippet's two "_"-separated parts are the detail request's identifiers, as in
            // onMarkerClick.
            String[] markerTags = snippet.split("_");
            mCircumStorePresenter.getCircumSvmDetailData(this, markerTags[0], markerTags[1], mCurrentLocation, false);
        }
    }

    /**
     * 角度转弧度
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * List rows for points. getView reuses rows through a ViewHolder stored in the view's tag. It
     * shows code and address in the type 1 layout or the other layout, and formats distance to one
     * decimal. Row taps call onMarkerClick for the same position.
     */
    class DataListViewAdapter extends BaseAdapter {
        List<SearchItemBean> list;
        Context context;
        LayoutInflater mInflater;
        DecimalFormat decimalFormat;

        public DataListViewAdapter(List<SearchItemBean> list, Context context) {
            this.context = context;
            this.list = list;
            //在构造时候，初始化数据的mInflater
            mInflater = LayoutInflater.from(context);
            decimalFormat = new DecimalFormat("0.00");
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public SearchItemBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final SearchItemBean searchItemBean = getItem(position);
            // A row is inflated only when no recycled view is given; its holder rides on the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.circum_data_item, null, false);
                //初始化holder
                holder = new ViewHolder();
                holder.item_bg = (RelativeLayout) convertView.findViewById(R.id.item_bg);
                holder.img_address = (ImageView) convertView.findViewById(R.id.item_img);
                holder.tv_address = (TextView) convertView.findViewById(R.id.item_address_tv);
                holder.img_code = (ImageView) convertView.findViewById(R.id.item_code_img);
                holder.tv_code = (TextView) convertView.findViewById(R.id.item_code_tv);
                holder.img_item = (ImageView) convertView.findViewById(R.id.item_bootom_img);

                holder.img_code_svm = (ImageView) convertView.findViewById(R.id.item_img_svm);
                holder.tv_code_svm = (TextView) convertView.findViewById(R.id.item_code_tv_svm);
                holder.img_address_svm = (ImageView) convertView.findViewById(R.id.item_address_img_svm);
                holder.tv_address_svm = (TextView) convertView.findViewById(R.id.item_address_tv_svm);
                holder.img_tel_svm = (ImageView) convertView.findViewById(R.id.item_tel_img);
                holder.tv_tel_svm = (TextView) convertView.findViewById(R.id.item_tel_tv);
                holder.img_item_svm = (ImageView) convertView.findViewById(R.id.item_bootom_img_svm);

                holder.tv_distance = (TextView) convertView.findViewById(R.id.item_distance_tv);
                holder.navButton = (ImageView) convertView.findViewById(R.id.item_svm_nav_iv);
                holder.navText = (TextView) convertView.findViewById(R.id.item_svm_nav_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (searchItemBean != null) {
                // Both promotion icons are hidden first, because a recycled row may still show
                // them.
                holder.img_item.setVisibility(GONE);
                holder.img_item_svm.setVisibility(GONE);
                holder.tv_code.setText("" + (searchItemBean.getAssetId() != null ? searchItemBean.getAssetId() : ""));
                holder.tv_address.setText((searchItemBean.getProvince() != null ? searchItemBean.getProvince() : "") + (searchItemBean.getCity() != null ? searchItemBean.getCity() : "") + (searchItemBean.getDistrict() != null ? searchItemBean.getDistrict() : "") + (searchItemBean.getStreet() != null ? searchItemBean.getStreet() : "") + (searchItemBean.getRemarkAddress() != null ? searchItemBean.getRemarkAddress() : ""));

                holder.tv_code_svm.setText("" + (searchItemBean.getAssetId() != null ? searchItemBean.getAssetId() : ""));
                holder.tv_address_svm.setText((searchItemBean.getProvince() != null ? searchItemBean.getProvince() : "") + (searchItemBean.getCity() != null ? searchItemBean.getCity() : "") + (searchItemBean.getDistrict() != null ? searchItemBean.getDistrict() : "") + (searchItemBean.getStreet() != null ? searchItemBean.getStreet() : "") + (searchItemBean.getRemarkAddress() != null ? searchItemBean.getRemarkAddress() : ""));
                // One decimal place. Example: 3.46 shows as 3.5km.
                DecimalFormat fnum = new DecimalFormat("0.0");
                holder.tv_distance.setText(fnum.format(searchItemBean.getDistance()) + "km");

                // "2" shows the promotion icons, "" and "3" hide them, and other values keep the
                // hidden state set above.
                if (searchItemBean.getPaymentPromotion().equals("")) {
                    holder.img_item.setVisibility(GONE);
                    holder.img_item_svm.setVisibility(GONE);
                } else if (searchItemBean.getPaymentPromotion().equals("2")) {
                    holder.img_item.setVisibility(View.VISIBLE);
                    holder.img_item_svm.setVisibility(View.VISIBLE);
                } else if (searchItemBean.getPaymentPromotion().equals("3")) {
                    holder.img_item.setVisibility(GONE);
                    holder.img_item_svm.setVisibility(GONE);
                }
                // Type 1 shows the code and address fields and hides the machine fields.
                if (searchItemBean.getType() == 1) {
                    holder.img_address.setVisibility(View.VISIBLE);
                    holder.tv_address.setVisibility(View.VISIBLE);
                    holder.img_code.setVisibility(View.VISIBLE);
                    holder.tv_code.setVisibility(View.VISIBLE);

                    holder.img_code_svm.setVisibility(View.GONE);
                    holder.tv_code_svm.setVisibility(View.GONE);
                    holder.img_address_svm.setVisibility(View.GONE);
                    holder.tv_address_svm.setVisibility(View.GONE);
                    holder.img_tel_svm.setVisibility(GONE);
                    holder.tv_tel_svm.setVisibility(GONE);
                    holder.img_item_svm.setVisibility(GONE);

                } else if (searchItemBean.getType() == 2) {
                    holder.img_address.setVisibility(GONE);
                    holder.tv_address.setVisibility(GONE);
                    holder.img_code.setVisibility(GONE);
                    holder.tv_code.setVisibility(GONE);
                    holder.img_item.setVisibility(GONE);

                    holder.img_code_svm.setVisibility(View.VISIBLE);
                    holder.tv_code_svm.setVisibility(View.VISIBLE);
                    holder.img_address_svm.setVisibility(View.VISIBLE);
                    holder.tv_address_svm.setVisibility(View.VISIBLE);
                    holder.img_tel_svm.setVisibility(View.VISIBLE);
                    holder.tv_tel_svm.setVisibility(View.VISIBLE);
                } else {
                    holder.img_address.setVisibility(GONE);
                    holder.tv_address.setVisibility(GONE);
                    holder.img_code.setVisibility(GONE);
                    holder.tv_code.setVisibility(GONE);
                    holder.img_item.setVisibility(GONE);

                    holder.img_code_svm.setVisibility(View.VISIBLE);
                    holder.tv_code_svm.setVisibility(View.VISIBLE);
                    holder.img_address_svm.setVisibility(View.VISIBLE);
                    holder.tv_address_svm.setVisibility(View.VISIBLE);
                    holder.img_tel_svm.setVisibility(View.VISIBLE);
                    holder.tv_tel_svm.setVisibility(View.VISIBLE);
                }
                // The status picks the same five button images and labels as the detail panel.
                switch (searchItemBean.getStatus()) {
                    case 1:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button1);
                        holder.navText.setText(R.string.gasdk_item_button1);
                        break;
                    case 2:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button2);
                        holder.navText.setText(R.string.gasdk_item_button2);
                        break;
                    case 3:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button3);
                        holder.navText.setText(R.string.gasdk_item_button3);
                        break;
                    case 4:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button4);
                        holder.navText.setText(R.string.gasdk_item_button4);
                        break;
                    case 5:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button5);
                        holder.navText.setText(R.string.gasdk_item_button5);
                        break;
                }
            }
            // Phone visibility is set last and overrides the type branch, so even a type 1 row
            // shows a phone number that is present.
            if (searchItemBean.getPhoneNumber() != null) {
                if (!TextUtils.isEmpty(searchItemBean.getPhoneNumber())) {
                    holder.tv_tel_svm.setText(searchItemBean.getPhoneNumber());
                    holder.img_tel_svm.setVisibility(View.VISIBLE);
                    holder.tv_tel_svm.setVisibility(View.VISIBLE);
                } else {
                    holder.img_tel_svm.setVisibility(View.GONE);
                    holder.tv_tel_svm.setVisibility(View.GONE);
                }
            } else {
                holder.img_tel_svm.setVisibility(View.GONE);
                holder.tv_tel_svm.setVisibility(View.GONE);
            }

            holder.item_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击详情
                    EventUtils.cilickxqButton(mContext, searchItemBean, 0);
                    // Uses markerLst at the same position, so this adapter's list and markerLst
                    // must be in the same order.
                    onMarkerClick(markerLst.get(position));
                }
            });

            holder.img_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转微信小程序
                    EventUtils.openMini(mContext, "支持售货机代金券", "周边门店页", searchItemBean.getAssetId());
                    WxUtils wxUtils = new WxUtils();
                    wxUtils.launchMiniProgram(mContext, "pages/temp/focus", "YOUR_MINI_PROGRAM_ID");
                }
            });

            holder.img_item_svm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转微信小程序
                    EventUtils.openMini(mContext, "支持售货机代金券", "周边门店页", searchItemBean.getAssetId());
                    WxUtils wxUtils = new WxUtils();
                    wxUtils.launchMiniProgram(mContext, "pages/temp/focus", "YOUR_MINI_PROGRAM_ID");
                }
            });

            // Opens the call dialog for a non-empty number.
            holder.tv_tel_svm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    if (!TextUtils.isEmpty(tv.getText().toString())) {
                        TelTipDialog.newInstance().show(context, tv.getText().toString());
                    }
                }
            });

            return convertView;
        }

        //把View中的控件和变量对应起来
        class ViewHolder {
            RelativeLayout item_bg;
            ImageView img_address;
            TextView tv_address;
            ImageView img_code;
            TextView tv_code;
            ImageView img_item;
            ImageView img_code_svm;
            TextView tv_code_svm;
            ImageView img_address_svm;
            TextView tv_address_svm;
            ImageView img_tel_svm;
            TextView tv_tel_svm;
            ImageView img_item_svm;

            TextView tv_distance;

            ImageView navButton;
            TextView navText;
        }
    }

}
