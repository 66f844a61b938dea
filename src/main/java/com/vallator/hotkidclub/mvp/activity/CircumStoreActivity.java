package com.vallator.hotkidclub.mvp.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.danmu.DanmuControl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.pickerview.ShengBean;
import com.vallator.hotkidclub.utils.ACache;
import com.bratevik.library.subscribers.ProgressSubscriber;
import com.bratevik.recyclerview.adapter.CommonAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import master.flame.danmaku.controller.IDanmakuView;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Nearby-store screen: view fields, map and navigation state, share and guide widgets,
 * and the inner adapter for discount entries.
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {

    // 左侧搜索栏
    RelativeLayout mSearchView;
    LinearLayout svm_sousuo_tv_lin;

    LinearLayout svmDiscountContainer;
    RecyclerView svmDiscountRc;
    private SvmDiscountAdapter svmDiscountAdapter;

    /**
     * Non-static inner class, so every adapter keeps a reference to this activity. Each row is
     * inflated from svm_discoun_item and bound to one SvmPromotionBean.
     */
    public class SvmDiscountAdapter extends CommonAdapter<SearchItemBean.SvmPromotionBean> {

        public SvmDiscountAdapter(Context context) {
            super(context, R.layout.svm_discoun_item);
        }

        @Override
        protected void convert(com.bratevik.recyclerview.base.ViewHolder holder, SearchItemBean.SvmPromotionBean searchItemBean, int i) {

            // Only the description text is bound. Recycled rows get it overwritten on every bind,
            // so a row never keeps text from an earlier promotion.
            holder.setText(R.id.svm_discount_name, searchItemBean.getPromotion_description());

        }
    }

    TextView svm_sousuo_tv1;
    TextView svm_sousuo_tv2;
    TextView svm_sousuo_tv3;
    TextView svm_sousuo_right_tv;

    LinearLayout svmDetailContainerLl;
    LinearLayout svmNavContainer;
    TextView svmCodeTv;
    TextView svmAddressTv;
    TextView svmDistanceTv;
    
    LinearLayout svmTelContainer;
    TextView svmTelTv;
    ImageView svmTelItem;

    LinearLayout circumHideContentLl;

    // 切换
    LinearLayout circumBut;
    TextView circumTv;

    // 地图
    private LocationSource.OnLocationChangedListener mListener;//定位监听器
    private AMapLocationClient mLocationClient;
    private ACache cache;

    // 左侧栏
    ImageView store_rw_body_item_title1;
    ImageView store_rw_body_item_title2;
    ImageView store_rw_body_item_title3;
    ImageView store_rw_body_item_title4;
    TextView store_rw_body_item_titleTv1;
    TextView store_rw_body_item_titleTv2;
    TextView store_rw_body_item_titleTv3;
    TextView store_rw_body_item_titleTv4;
    TextView store_rw_body_item_bottom_tv1;
    TextView store_rw_body_item_bottom_tv2;
    TextView store_rw_body_item_bottom_tv3;
    TextView store_rw_body_item_bottom_tv4;
    TextView store_xq_body_like;
    //侧边栏按钮
    ImageView store_xq_body_left_button;
    ImageView store_xq_body_left_tvitem4;

    RelativeLayout store_title;
    RelativeLayout store_rw_rel;//底部悬浮
    RelativeLayout store_xq_body_left_re;//门店详情

    //搜索图标
    ImageView searchIb;
    //定位图标
    LinearLayout locationIb;
    //切换图标
    ImageView switchIb;
    ImageView screenCenterIcon;
    ImageView store_rw_end_qrcode;
    //导航
    ImageButton svmNavIb;
    //切换页面
    ImageButton store_title_button;
    RadioGroup store_title_group;
    RadioButton store_title_radiobutton_zhuti;
    RadioButton store_title_radiobutton_shouhuo;

    /**
     * Held as a String rather than a boolean, so it is null until assigned and must be compared by
     * value, not with ==.
     */
    private String isOpenDM;
    IDanmakuView mDanmakuView;
    private DanmuControl mDanmuControl;
    IDanmakuView mDanmakuView1;
    private DanmuControl mDanmuControl1;
    IDanmakuView mDanmakuView2;
    private DanmuControl mDanmuControl2;

    Uri imageuri;
    String picPath;

    TextView store_xq_title_bottom_tv;

    //redwallet
    TextView store_rw_title_tv_center;
    SimpleDraweeView store_rw_title_gif;
    ImageView store_rw_title_item_img1;
    ImageView store_rw_title_item_img2;
    ImageView store_rw_title_item_img3;
    ImageView store_rw_title_item_img4;
    ImageView store_rw_title_item_end1;
    ImageView store_rw_title_item_end2;
    ImageView store_rw_title_item_end3;
    ImageView store_rw_title_item_end4;

    //地图调用
    private AMap aMap;
    MapView mMapView;
    private UiSettings mUiSettings;//定义一个UiSettings对象

    private List<String> verifyDeniedPermissions;

    //定位参数
    private AMapLocationClientOption mLocationOption;

    private Location mapLocation;//我的位置 获得的经纬度
    private GeocodeSearch geocoderSearch;//地理位置查询的实例

    private VisibleRegion visibleRegion;//可视区域

    //获得服务器数据
    private CircumStoreListBean mCircumStoreListBean;
    private CircumSvmDetailBean mCircumSvmDetailBean;
    private SearchItemBean mCurSearchItemBean;
    private DanmuBean mDanmuBean;//弹幕内容

    private BitmapDescriptor bitmap_gif1;
    private BitmapDescriptor bitmap_gif2;
    private BitmapDescriptor bitmap_gif3;
    private BitmapDescriptor bitmap_gif4;

    //自定义弹幕
    LinearLayout svnDanmuContainer;
    ImageView svnItemCloseFL;

    RelativeLayout bottom_rel;
    RelativeLayout bottom_item_rel;
    RelativeLayout dialog_rw_end_bottom;
    RelativeLayout store_rw_end_bottom;
    RelativeLayout bottom_list;
    ListView data_lv;

    RelativeLayout store_rw_end_re;
    RelativeLayout store_rw_end_body;
    ImageView store_rw_end_img;
    LinearLayout store_rw_end_iv_back;
    TextView store_rw_end_main_title_tv1;
    TextView store_rw_end_main_title_tv2;
    ImageView store_rw_end_yd_share;
    ImageView store_rw_end_yd_tx;
    ImageView store_yd_rw_buttom;

    RelativeLayout store_rw_end_share_wx_re;
    RelativeLayout store_rw_end_share_pyq_re;
    RelativeLayout store_rw_end_share_weibo_re;

    /**
     * Request codes must stay distinct (100 and 200) so a returning result can be matched to the
     * request that started it.
     */
    private static final int OPEN_SET_REQUEST_CODE = 100;
    private static final int READ_WRITE_REQUEST_CODE = 200;

    RelativeLayout mvp_guide2_button;
    RelativeLayout mvp_guide3_button;
    View include_bg2;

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

    LinearLayout locationIb2;
    LinearLayout locationIb3;
    View include_bg1;
    View include_bg0;
    View include_bg3;
    View include_bg4;
    View include_bg5;
    View include_bg6;
    View include_bg7;
    LinearLayout locationIb1;
    ImageView dialog_rw_end_qrcode;
    TextView share_body_tv1;
    TextView share_body_tv2;
    ImageView rw_share_dialog_body;
    RelativeLayout rw_share_dialog_re;
    ImageButton mSendDanmu;
    ImageButton mSendDanmu1;

    /**
     * Blank finals: every constructor must assign each of these exactly once, or the class does
     * not compile.
     */
    private final int OPEN_CANMER;
    private final int CANMERSUCCESS;

    //guide页面
    ImageView store_xq_body_left_bg;
    ImageView store_xq_body_left_bg2;

    ImageButton sendDanmuIb;
    LinearLayout switchLl;
    LinearLayout iv_share;


    /**
     * Each bitmap keeps its pixel memory alive for as long as this field references it.
     */
    private Bitmap bitmap;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bigBitmap1;
    private Bitmap bigBitmap2;

    private boolean isGuide;

    /**
     * WRITE_SETTINGS is a special permission on Android 6.0 and later. The runtime permission
     * dialog cannot grant it; the user has to enable it from a system settings screen.
     */
    protected String[] needPermissions = new String[]{
        "android.permission.WRITE_SETTINGS"
    };

    protected String[] readPermissions = {
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Fine location gives GPS-level fixes. Coarse alone yields only network-based, lower-accuracy
     * positions.
     */
    private String[] permissions = {
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    };

    private LoadingDialog loadingDialog;
    private ProgressSubscriber storePd;
    private Intent intent;
    /**
     * One second, in milliseconds.
     */
    public static final long TIME_INTERVAL = 1000L;

    LinearLayout backIb;

    // 分享码
    private String shareCode;



    /**
     * Field injection cannot set private fields, so this must stay non-private to be filled by the
     * injector.
     */
    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;


    /**
     * Static, so one adapter is shared by every instance of this activity. It outlives any single
     * instance, and anything it references stays reachable with it.
     */
    static DataListViewAdapter mAdapter;


    // 分享内容
    private String imgUrl;
    private String title;
    private String description;
    private String contentUrl;
    private List<Marker> markerLst;
    private String accountId;
    /**
     * Duplicates are judged by SearchItemBean's equals and hashCode. If those are not overridden,
     * two beans with the same content are kept as two entries.
     */
    private Set<SearchItemBean> mSvmList;
    private String showType;
    private LatLng mapCenterPoint;
    private float mCurZoom;
    private double curScreenCenterLat;
    private double curScreenCenterlon;
    private boolean secondNaviZoom;
    private CircumSvmDetailBean shareCircumSvmDetailBean;
    /**
     * Boxed Boolean starts as null, and using it directly in a condition while null throws
     * NullPointerException.
     */
    private Boolean isFirst;
    private String mLon;
    private String mLat;
    private Context mContext;
    private Marker curMarker;
    private boolean likesIsBL;//点赞状态变量
    private int likes;
    /**
     * AMap calls onFinish when a camera move completes and onCancel when it is interrupted, for
     * example by a user gesture or another camera move. Both paths need handling.
     */
    private AMap.CancelableCallback cancelableCallback;//移动地图的回调
    private int mScreenHeight;//屏幕高度
    private int mCurrentInScreenY;//当前点y轴坐标
    private RouteOverLay mCurRouteOverLay;
    /**
     * Bound to the main looper, so posted work runs on the UI thread and may touch views. Because
     * it is static, posts still pending are not tied to any single activity instance.
     */
    private static Handler mLooperHandler = new Handler(Looper.getMainLooper());
    private DisplayMetrics displayMetrics;
    private AMapNavi mAMapNavi;//地图驾车导航类


    //地图切换弹窗部分
    private List<ShengBean> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    private long mLastClickTime;
    private List<SearchItemBean> markerSvmList;
    private List<SearchItemBean> markerStoreList;

    private int radioButton;
    private Location mCurrentLocation;
    private MyLocationStyle myLocationStyle;
    private boolean isNeedCheck;

    private BroadcastReceiver receiver;

    private boolean isShow;
    private Dialog shareDialog;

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
    SimpleDraweeView bottom_title_item_up;

    /**
     * org.json types: reading a missing key with the plain getters throws JSONException, while the
     * opt variants return a fallback instead.
     */
    JSONArray topJSON;
    JSONArray midJSON;
    JSONArray botJSON;
    JSONObject dataJson;

    String itemAssetId;

    Handler handler1;
    Handler handler2;
    Handler handler3;
    Handler handler4;
    private Handler mHandler;
    private Handler imgHandler;
    private Handler wbImgHandler;

}
