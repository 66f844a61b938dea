package com.vallator.hotkidclub.mvp.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.ACache;
import com.bratevik.library.subscribers.ProgressSubscriber;

/**
 * 周边门店
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {
    private AMap aMap;
    private String accountId;
    LinearLayout backIb;
    RelativeLayout bottom_list;
    RelativeLayout bottom_rel;
    private ACache cache;
    LinearLayout circumHideContentLl;
    ListView data_lv;
    private Intent intent;
    private String isOpenDM;
    LinearLayout iv_share;
    LinearLayout locationIb;
    LinearLayout locationIb1;
    LinearLayout locationIb2;
    LinearLayout locationIb3;
    private Context mContext;
    private AMapLocationClient mLocationClient;
    MapView mMapView;
    ImageButton mSendDanmu;
    ImageButton mSendDanmu1;
    ImageView screenCenterIcon;
    ImageView searchIb;
    ImageButton sendDanmuIb;
    private String showType;
    LinearLayout store_rw_end_iv_back;
    RelativeLayout store_title;
    TextView svmAddressTv;
    TextView svmCodeTv;
    LinearLayout svmDiscountContainer;
    TextView svmDistanceTv;
    LinearLayout svmNavContainer;
    ImageButton svmNavIb;
    LinearLayout svmTelContainer;
    ImageView svmTelItem;
    TextView svmTelTv;
    TextView svm_sousuo_right_tv;
    TextView svm_sousuo_tv1;
    TextView svm_sousuo_tv2;
    TextView svm_sousuo_tv3;
    LinearLayout svm_sousuo_tv_lin;
    LinearLayout svnDanmuContainer;
    ImageView svnItemCloseFL;
    ImageView switchIb;
    LinearLayout switchLl;
    RelativeLayout store_rw_end_share_copyimg_re;
    RelativeLayout store_rw_end_share_copyurl_re;
    RelativeLayout store_rw_end_bottom;
    RelativeLayout store_rw_end_body;
    ImageView mvp_guide1_tv1;
    ImageView mvp_guide1_button;
    ImageView mvp_guide2_tv1;
    ImageView mvp_guide2_tv2;
    RelativeLayout mvp_guide2_button;
    RelativeLayout mvp_guide3_button;
    ImageView mvp_guide3_tv;
    ImageButton store_title_button;
    RelativeLayout map_guide1;
    View include_bg0;
    View include_bg1;
    View include_bg2;
    View include_bg3;
    View include_bg4;
    View include_bg5;
    View include_bg6;
    View include_bg7;
    TextView store_rw_body_item_bottom_tv1;
    TextView store_rw_body_item_bottom_tv2;
    TextView store_rw_body_item_bottom_tv3;
    TextView store_rw_body_item_bottom_tv4;
    ImageView store_rw_body_item_title1;
    ImageView store_rw_body_item_title2;
    ImageView store_rw_body_item_title3;
    ImageView store_rw_body_item_title4;
    TextView store_rw_body_item_titleTv1;
    TextView store_rw_body_item_titleTv2;
    TextView store_rw_body_item_titleTv3;
    TextView store_rw_body_item_titleTv4;
    ImageView store_rw_title_item_end1;
    ImageView store_rw_title_item_end2;
    ImageView store_rw_title_item_end3;
    ImageView store_rw_title_item_end4;
    ImageView store_rw_title_item_img1;
    ImageView store_rw_title_item_img2;
    ImageView store_rw_title_item_img3;
    ImageView store_rw_title_item_img4;
    TextView store_rw_title_tv_center;
    TextView store_xq_title_bottom_tv;
    TextView store_xq_body_like;
    LinearLayout circumBut;
    TextView circumTv;
    ImageView store_xq_body_left_button;
    RelativeLayout store_xq_body_left_re;
    ImageView store_rw_end_qrcode;
    RelativeLayout store_rw_end_share_wx_re;
    RelativeLayout store_rw_end_share_pyq_re;
    RelativeLayout store_rw_end_share_qq_re;
    RelativeLayout store_rw_end_share_weibo_re;
    RelativeLayout store_rw_end_share_qqzone_re;
    ImageView store_rw_end_img;
    TextView store_rw_end_main_title_tv1;
    TextView store_rw_end_main_title_tv2;
    ImageView store_yd_rw_buttom;
    ImageView store_xq_body_left_bg;
    ImageView store_xq_body_left_bg2;
    ImageView store_rw_end_yd_share;
    ImageView store_rw_end_yd_tx;
    RelativeLayout store_rw_end_re;
    ImageView store_xq_body_left_tvitem4;

    RadioGroup store_title_group;

    RadioButton store_title_radiobutton_zhuti;
    RadioButton store_title_radiobutton_shouhuo;

    /**
     * 保存需要请求的权限
     */
    protected String[] needPermissions = {
            "android.permission.WRITE_SETTINGS"
    };
    /**
     * This is 1 or 2 as derived from showType (crossed, see onCreate), or 0 when showType matches
     * neither.
     */
    private int radioButton;
    private BroadcastReceiver receiver;
    /**
     * This is false by default; onCreate calls checkPermissions only when it is true.
     */
    private boolean isNeedCheck;

    private ProgressSubscriber storePd;


    @Override
    public void initLayout() {
        setContentView(R.layout.circum_store_activity);
        // The cache is opened under the name "config", so reads and writes elsewhere must use the
        // same name to share its entries.
        cache = ACache.get(this,"config");
        // onCreate reads isOpenDM, accountId and showType from this field, so it has to be
        // assigned before those reads.
        intent = getIntent();
    }

    /**
     * This is filled in onCreate with the real display metrics, including the system bars.
     */
    private DisplayMetrics displayMetrics;
    private UiSettings mUiSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map, location, navigation and search SDKs each keep their own privacy state, so each
        // one gets both calls. These calls must stay before mMapView.onCreate and before the
        // AMapLocationClient below is built. The SDK will not create its components until privacy
        // has been shown and agreed.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        NaviSetting.updatePrivacyShow(this, true, true);
        NaviSetting.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        // These lookups need the layout set in initLayout to be in place already; any lookup that
        // runs earlier returns null.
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


        // This must be set before the ProgressSubscriber below, which is built from it.
        mContext=this;

        //解析intent传过来的参数
        parseData();

        // The progress dialog is shown before any store data has arrived and stays up until
        // storePd is dismissed.
        storePd = new ProgressSubscriber(mContext);
        storePd.show();

        isOpenDM = intent.getStringExtra("isOpenDM");
        accountId = intent.getStringExtra("accountId");
        showType = intent.getStringExtra("showType");
        // The mapping is crossed. showType "1" gives radioButton 2 and checks the shouhuo tab,
        // while "2" gives radioButton 1 and checks the zhuti tab. Any other value leaves
        // radioButton at 0 and no tab checked. The showType extra must be present, because equals
        // is called on it.
        if (showType.equals("1")) {
            radioButton = 2;
            store_title_radiobutton_shouhuo.setChecked(true);
        } else if (showType.equals("2")) {
            radioButton = 1;
            store_title_radiobutton_zhuti.setChecked(true);
        }
        // The isOpenDM extra must be present as well. Only "1" shows the button. INVISIBLE, unlike
        // GONE, keeps the button's space, so the views around it do not shift.
        if (isOpenDM.equals("1")) {
            mSendDanmu.setVisibility(View.VISIBLE);
        } else {
            mSendDanmu.setVisibility(View.INVISIBLE);
        }
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }

        WindowManager wm = this.getWindowManager();

        displayMetrics = new DisplayMetrics();
        // getRealMetrics gives the whole physical display, status and navigation bars included, so
        // sizes taken from it are larger than the usable window.
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);

        // 必须要写
        mMapView.onCreate(savedInstanceState);
        // 初始化地图控制器对象
        if (aMap == null) {
            // The UI settings are taken once, together with the map; the guard keeps an existing
            // aMap and its settings.
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // The constructor declares a checked exception. If it fails, mLocationClient stays null
        // and has no listener, so later uses must check for null. The map setup below still runs
        // either way.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(this);

        } catch (Exception e) {

            e.printStackTrace();
        }
        // The listeners are attached only after the map exists; aMap is non-null here only if
        // getMap returned a map.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);
        setUpMap();

        // Only broadcasts carrying exactly this action string reach the receiver, so senders must
        // use the same string.
        IntentFilter intentFilter = new IntentFilter("com.vallator.hotkidclub.action_refresh_map_store");
        registerReceiver(receiver, intentFilter);

    }


}
