/*
 * Lets the user find nearby items around a map location and hands a choice back to the map screen
 * through setResult. It reads the caller's position from the Intent extras. It reverse-geocodes
 * that position with AMap to fill the province, city and district labels, and asks the presenter
 * for the nearby list. A province/city/area picker built from province.json is geocoded to a new
 * search centre, which reruns the nearby list. Keyword searches go to the presenter with the same
 * centre. Results are split by type into two lists that two title tabs switch between. Finishing
 * returns code 1 for an item, 2 for a keyword chip, or 5 for the last resolved area.
 */
package com.vallator.hotkidclub.mvp.activity;

import Guide.GuideManager.GuideTools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.CircumSearchKeyBean;
import com.vallator.hotkidclub.bean.CircumSearchListBean;
import com.vallator.hotkidclub.bean.DefaultSearchKeysBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.bean.SearchKeyBean;
import com.vallator.hotkidclub.mvp.dialog.TelTipDialog;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumSearchView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.pickerview.GetJsonDataUtil;
import com.vallator.hotkidclub.pickerview.ShengBean;
import com.vallator.hotkidclub.pickerview.builder.OptionsPickerBuilder;
import com.vallator.hotkidclub.pickerview.listener.OnDismissListener;
import com.vallator.hotkidclub.pickerview.listener.OnOptionsSelectListener;
import com.vallator.hotkidclub.pickerview.view.OptionsPickerView;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.ToastUtils;
import com.vallator.hotkidclub.utils.UIUtils;
import com.vallator.hotkidclub.utils.WxUtils;
import com.vallator.hotkidclub.widget.FlowLayout;
import com.bratevik.recyclerview.adapter.CommonAdapter;
import com.bratevik.recyclerview.adapter.MultiItemTypeAdapter;
import com.bratevik.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen controller for the nearby search. initLayout reads the extras, initView binds the views,
 * and initData sets up the list and starts the requests, so initData needs the other two to have
 * run first. Presenter results arrive through the CircumSearchView callbacks, which fill
 * markerSvmList and markerStoreList and switch tabs through onClick.
 */
public class CircumSearchActivity extends BaseMvpActivityWithKeyBack<CircumSearchActivityPresenterImpl> implements CircumSearchView, View.OnClickListener {
    EditText searchInputEt;
    RelativeLayout searchResultContainerFl;
    RecyclerView searchResultRc;
    TextView tvSearch;
    ImageView searchNoResultIv;
    TextView search_no_result_tv;
    LinearLayout backIv;
    InputMethodManager manager;
    LinearLayout svm_sousuo_tv_lin;
    TextView svm_sousuo_tv1;
    TextView svm_sousuo_tv2;
    TextView svm_sousuo_tv3;
    TextView svm_sousuo_right_tv;
    ImageView fl_title_button_shj;
    ImageView fl_title_button_zt;
    FlowLayout keywordsContainer;

    /**
     * mLon and mLat are the caller's position as strings and go unchanged into every presenter
     * request. ctiy, district and province are set by the geocoder callbacks and returned with
     * result code 5.
     */
    private String mLon,mLat,ctiy,district,province,searchKey;
    private Location mapLocation;
    private DisplayMetrics displayMetrics;
    private DecimalFormat df;
    RelativeLayout title_title_re;
    /**
     * Read from the extras. start never puts this key and Bundle.getBoolean defaults to false, so
     * when the screen is opened through start the tab row stays hidden.
     */
    private boolean isShow=false;
    @Inject
    public CircumSearchActivityPresenterImpl mCircumSearchPresenter;
    private SearchResultAdapter searchResultAdapter;
    private CircumSearchListBean circumSearchListBean;
    /**
     * Keywords shown as chips. Seeded from a raw resource in initData, then replaced by the server
     * list in onShowSuccess.
     */
    private List<SearchKeyBean> cities = new ArrayList<>();
    /**
     * The search centre. It stays null until parseData sets it to the map location, and a picked
     * area replaces it after geocoding; keyword searches send it to the presenter.
     */
    private LatLonPoint latLonPoint=null;
    /**
     * Results with type 1 go here and every other type goes to markerStoreList. Both are rebuilt
     * from scratch on each non-empty result and stay null until the first one.
     */
    private List<SearchItemBean> markerStoreList;
    private List<SearchItemBean> markerSvmList;
    private Context mContext=this;

    /**
     * Builds the Intent the screen reads in initLayout. mapLocation must be non-null because its
     * coordinates are read here and again in initData and parseData.
     */
    public static void start(Context context, Location mapLocation) {
        Intent intent = new Intent(context, CircumSearchActivity.class);
        // The extras initLayout reads, as the map puts them.
        intent.putExtra("mLon", "" + mapLocation.getLongitude());
        intent.putExtra("mLat", "" + mapLocation.getLatitude());
        intent.putExtra("mapLocation", mapLocation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.CircumSearchonCreate(mContext);
        // Kept so the two search actions can close the soft keyboard after sending a query.
        manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        df = new DecimalFormat("#.00");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.circum_search_activity);
        WindowManager wm = this.getWindowManager();
        displayMetrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so heightPixels is the full screen height;
        // startSearchDataAnim uses it as the distance the result panel slides in from.
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        // getExtras returns null when the Intent carries no extras, so this screen expects to be
        // started with them, as start does.
        Bundle bundle = this.getIntent().getExtras();
        mLon=bundle.getString("mLon");
        mLat=bundle.getString("mLat");
        mapLocation=bundle.getParcelable("mapLocation");
        isShow=bundle.getBoolean("isShow");
    }


    @Override
    public void initView() {
        // Binds every view first; the listeners and the visibility calls below depend on these
        // fields being set.
        searchInputEt = (EditText) findViewById(R.id.search_input_et);
        searchResultContainerFl = (RelativeLayout) findViewById(R.id.search_result_container_fl);
        searchResultRc = (RecyclerView) findViewById(R.id.search_result_rc);
        backIv = (LinearLayout) findViewById(R.id.iv_back);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        searchNoResultIv = (ImageView) findViewById(R.id.search_no_result_iv);
        search_no_result_tv = (TextView) findViewById(R.id.search_no_result_tv);
        svm_sousuo_tv_lin = (LinearLayout) findViewById(R.id.svm_sousuo_tv_lin);
        svm_sousuo_tv1 = (TextView) findViewById(R.id.svm_sousuo_tv1);
        svm_sousuo_tv2 = (TextView) findViewById(R.id.svm_sousuo_tv2);
        svm_sousuo_tv3 = (TextView) findViewById(R.id.svm_sousuo_tv3);
        svm_sousuo_right_tv = (TextView) findViewById(R.id.svm_sousuo_right_tv);
        fl_title_button_shj = (ImageView) findViewById(R.id.fl_title_button_shj);
        fl_title_button_zt = (ImageView) findViewById(R.id.fl_title_button_zt);
        title_title_re = (RelativeLayout) findViewById(R.id.title_title_re);
        keywordsContainer = (FlowLayout) findViewById(R.id.keywords_container_fl);
        setStatusBar();
        backIv.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        svm_sousuo_tv_lin.setOnClickListener(this);
        svm_sousuo_right_tv.setOnClickListener(this);
        fl_title_button_shj.setOnClickListener(this);
        fl_title_button_zt.setOnClickListener(this);
        // Both tabs start unclickable. Each tab branch in onClick makes its own tab unclickable
        // and the other one clickable, so only the inactive tab can be pressed.
        fl_title_button_shj.setClickable(false);
        fl_title_button_zt.setClickable(false);
        searchInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's send action or on any event carrying the Enter key code;
                // other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Input made only of spaces is rejected. The query sent below is the raw text,
                    // surrounding spaces included, while the search button path trims it.
                    if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                        searchKey=v.getText().toString();
                        EventUtils.editorAction(mContext,v.getText().toString());
                            // The caller's own position goes as mLon/mLat and the current centre
                            // as latLonPoint, which is still null if parseData has not set it yet.
                            mCircumSearchPresenter.getCircumSearchListData(CircumSearchActivity.this, v.getText().toString(),mLon,mLat,latLonPoint);
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                    } else {
                        Toast.makeText(UIUtils.getContext(), "搜索内容不能为空~", Toast.LENGTH_LONG).show();
                    }
                    // Consumes the action in both the send and the empty cases, so the keyboard
                    // does not handle the Enter itself.
                    return true;
                }
                return false;
            }
        });
        // isShow decides whether the row holding the two result tabs is shown.
        if(isShow){
            title_title_re.setVisibility(View.VISIBLE);
        }else {
            title_title_re.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // initData wires the result list, seeds the keyword chips, and starts three asynchronous
        // requests: the server keywords, the reverse geocode inside parseData, and the first
        // nearby list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        searchResultRc.setLayoutManager(layoutManager);
        searchResultAdapter = new SearchResultAdapter(this);
        searchResultRc.setAdapter(searchResultAdapter);
        // Tapping a result returns that item under "svm" with result code 1 and closes the screen.
        searchResultAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                EventUtils.cilickxqButton(mContext,(SearchItemBean) o,2);
                Intent intent = new Intent();
                intent.putExtra("svm",(SearchItemBean) o);
                setResult(1,intent);
                EventUtils.CircumSearchFinish(mContext);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });
        //推荐热词
        String pConfig = GuideTools.getFromRaw(this, R.raw.defaultcities);
        try {
            DefaultSearchKeysBean defaultSearchKeysBean = new Gson().fromJson(pConfig, DefaultSearchKeysBean.class);
            cities.addAll(defaultSearchKeysBean.getSearchKeywords());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests the server keyword list; a usable answer lands in onShowSuccess and replaces
        // the defaults.
        mCircumSearchPresenter.getCircumSearchData(this);
        //省市区三级联动
        parseData();
        //周边门店
        circumStoreListData(mLon,mLat,mapLocation.getLongitude()+"",mapLocation.getLatitude()+"");
    }

    @Override
    protected CircumSearchActivityPresenterImpl initInjector() {
        // Injection fills mCircumSearchPresenter, so the field must be returned after this call
        // and not before.
        mActivityComponent.inject(this);
        return mCircumSearchPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.CircumSearchFinish(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onShowSuccess(CircumSearchKeyBean circumSearchKeyBean) {
        // Accepts the server list only when it is non-empty and its first entry is non-null;
        // otherwise the defaults stay and the chips are not redrawn.
        if (null != circumSearchKeyBean&&circumSearchKeyBean.getData().getSearchKeywords().size()>0&&circumSearchKeyBean.getData().getSearchKeywords().get(0)!=null) {
            cities.clear();
            // cities now refers to the server's own list, not the list cleared on the line above.
            cities = circumSearchKeyBean.getData().getSearchKeywords();
            showSearchKeys();
        }
    }
    protected void setStatusBar() {
        // Paints the status bar white and puts it in light mode to match the white title area.
        StatusBarUtil.setColor(this, Color.rgb(255,255,255), 0);
        StatusBarUtil.setLightMode(this);
    }


    /**
     * Parallel picker data: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the areas of city c in that province. Indices line up with
     * options1Items, so a picker position (i, c, a) reads the same index from every list.
     */
    private List<ShengBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private GeocodeSearch geocoderSearch;

    /**
     * Builds the picker lists from the bundled province.json, creates the geocoder and its
     * listener, and then starts the reverse geocode of the map location. The lists are appended
     * to, not reset, and parseData is called only once, from initData.
     */
    private void parseData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(CircumSearchActivity.this, "province.json");//获取assets目录下的json文件数据

        List<ShengBean> jsonBean = new Gson().fromJson(JsonData, new TypeToken<List<ShengBean>>(){}.getType());//用Gson 转成实体

        //数据源
        options1Items = jsonBean;
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // Walks the cities of province i; each city adds one name to CityList and one area
            // list to Province_AreaList, keeping the two aligned.
            for (int c=0; c<jsonBean.get(i).city.size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).city.get(c).name;
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //无地区数据时添加空字符串
                if (jsonBean.get(i).city.get(c).area == null||jsonBean.get(i).city.get(c).area.size() == 0) {
                    City_AreaList.add("");
                }else {
                    City_AreaList.addAll(jsonBean.get(i).city.get(c).area);//该城市对应地区所有数据
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // The geocoder is created before the listener is set on it below and before any query is
        // sent.
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        //设置地理编码查询监听
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // A non-success code or a null result is ignored, and the labels keep their
                // earlier text.
                if (i != AMapException.CODE_AMAP_SUCCESS || result == null) {
                    return;
                }
                String city = result.getRegeocodeAddress().getCity();
                String district = result.getRegeocodeAddress().getDistrict();
                String province = result.getRegeocodeAddress().getProvince();
                // Stores the resolved names so that the back button and the back key can return
                // them with result code 5, and shows them in the three labels.
                CircumSearchActivity.this.province = province;
                CircumSearchActivity.this.ctiy = city;
                CircumSearchActivity.this.district = district;
                svm_sousuo_tv1.setText(province);
                svm_sousuo_tv2.setText(city);
                svm_sousuo_tv3.setText(district);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // A failed request or a name with no match leaves the area and list as they are.
                if (i != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null || geocodeResult.getGeocodeAddressList().isEmpty()) {
                    return;
                }
                // A successful pick clears the keyword box, so the list shown next comes from the
                // new area and not from an old keyword.
                searchInputEt.setText("");
                // The first match becomes the new search centre, and later keyword searches send
                // it to the presenter.
                latLonPoint = geocodeResult.getGeocodeAddressList()
                        .get(0).getLatLonPoint();
                // The city comes from the query, which holds the picker's city name, while
                // district and province come from the first match.
                String city = geocodeResult.getGeocodeQuery().getCity();
                String district = geocodeResult.getGeocodeAddressList().get(0).getDistrict();
                String province = geocodeResult.getGeocodeAddressList().get(0).getProvince();
                ctiy=city;
                CircumSearchActivity.this.district=district;
                CircumSearchActivity.this.province=province;
                // Reruns the nearby list around the picked point; mLon/mLat still carry the
                // caller's own position.
                circumStoreListData(mLon,mLat,latLonPoint.getLongitude()+"",latLonPoint.getLatitude()
                        +"");
            }
        });
        // Set before the reverse query, so keyword searches made before any pick are centred on
        // the map location. LatLonPoint takes latitude first, unlike the longitude-first order of
        // the string extras.
        latLonPoint = new LatLonPoint(mapLocation.getLatitude(),mapLocation.getLongitude());
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // 设置异步逆地理编码请求
        geocoderSearch.getFromLocationAsyn(query);

    }
    /**
     * Builds a fresh three-column picker on every call, from the lists parseData filled. A
     * selection starts an asynchronous geocode that onGeocodeSearched turns into a new centre and
     * list.
     */
    private void showPickerView() {// 弹出选择器
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                svm_sousuo_right_tv.setText("▼");
                // Each column index reads the parallel lists. Selection (0, 1, 2) shows
                // options1Items[0].name, options2Items[0][1] and options3Items[0][1][2].
                svm_sousuo_tv1.setText(options1Items.get(options1).name);
                svm_sousuo_tv2.setText(options2Items.get(options1).get(options2));
                svm_sousuo_tv3.setText(options3Items.get(options1).get(options2).get(options3));
                //根据地址信息查询经纬度
                GeocodeQuery query = new GeocodeQuery(options3Items.get(options1).get(options2).get(options3),
                        options2Items.get(options1).get(options2));// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
                geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
            }
        }).setTitleText("城市选择")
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
        // Closes the keyboard left open from typing in the search box, so it does not cover the
        // picker.
        hideSoftKeyboard(this);//点击选择城市的时候，把软键盘隐藏


    }
    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public  void hideSoftKeyboard(Activity activity) {
        // 得到当前activity的焦点控件,以及其所在的窗口，然后调用系统服务获取输入法管理器，隐藏输入法
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Rebuilds every chip from the current cities list. removeAllViews first keeps repeated calls
     * from stacking duplicates, and null entries are skipped.
     */
    private void showSearchKeys() {
        keywordsContainer.removeAllViews();
        for (final SearchKeyBean data : cities) {
            if (null != data) {
                TextView tvKey = new TextView(UIUtils.getContext());
                // Each chip shows the entry's province text and returns the whole entry when
                // tapped.
                tvKey.setText(data.getProvince());
                tvKey.setTextColor(Color.parseColor("#FF666666"));
                tvKey.setTextSize(16);
                // Converts 5 and 13 dp to pixels for the vertical and horizontal padding of the
                // chip.
                int dp5 = UIUtils.dp2px(5);
                int dp13 = UIUtils.dp2px(13);
                tvKey.setPadding(dp13, dp5, dp13, dp5);
                tvKey.setGravity(Gravity.CENTER);
                tvKey.setBackgroundResource(R.drawable.circum_search_text_bg);
                tvKey.setClickable(true);
                tvKey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Returns the tapped keyword entry under "searchKey" with result code 2
                        // and closes the screen.
                        intent.putExtra("searchKey",data);
                        setResult(2,intent);
                        EventUtils.CircumSearchFinish(mContext);
                        finish();
                    }
                });
                keywordsContainer.addView(tvKey);
            }
        }


    }

    @Override
    public void onShowResutlSuccess(CircumSearchListBean circumSearchListBean) {
        if(circumSearchListBean.getData().getSearch().size()>0){
            List<SearchItemBean> searchItemBeans = circumSearchListBean.getData().getSearch();
            markerStoreList = new ArrayList<>();
            markerSvmList = new ArrayList<>();
            //先过滤一下
            for (int j = 0; j < searchItemBeans.size(); j++){
                SearchItemBean searchItemBean = searchItemBeans.get(j);
                if(searchItemBean.getType()==1){
                    markerSvmList.add(searchItemBean);
                }else {
                    markerStoreList.add(searchItemBean);
                }
            }
            //适配
            // New results open on the first tab, which the list below shows.
            onClick(fl_title_button_shj);
            searchResultRc.setVisibility(View.VISIBLE);
            searchNoResultIv.setVisibility(View.GONE);
            search_no_result_tv.setVisibility(View.GONE);
            // Repeats the first tab's load after onClick, so the adapter ends up holding
            // markerSvmList.
            searchResultAdapter.clearData();
            searchResultAdapter.addDataAll(markerSvmList);
            searchResultAdapter.notifyDataSetChanged();
        }else{
            searchResultRc.setVisibility(View.GONE);
            searchNoResultIv.setVisibility(View.VISIBLE);
            search_no_result_tv.setVisibility(View.VISIBLE);
        }
        // isShown is false while the container or any ancestor is not visible, so the slide-in
        // runs only on the first result and later results just refresh in place.
        if (!searchResultContainerFl.isShown()) {
            startSearchDataAnim();
        }
        searchResultContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowStoreResutlSuccess(CircumSearchListBean circumSearchListBean) {
        if(circumSearchListBean.getData().getList().size()>0){
            List<SearchItemBean> searchItemBeans = circumSearchListBean.getData().getList();
            markerStoreList = new ArrayList<>();
            markerSvmList = new ArrayList<>();

            //先过滤一下
            for (int j = 0; j < searchItemBeans.size(); j++){
                SearchItemBean searchItemBean = searchItemBeans.get(j);
                if(searchItemBean.getType()==1){
                    markerSvmList.add(searchItemBean);
                }else {
                    markerStoreList.add(searchItemBean);
                }
            }
            //适配
            // New results open on the first tab, which the list below shows.
            onClick(fl_title_button_shj);
            searchResultRc.setVisibility(View.VISIBLE);
            searchNoResultIv.setVisibility(View.GONE);
            search_no_result_tv.setVisibility(View.GONE);
            searchResultAdapter.clearData();
            searchResultAdapter.addDataAll(markerSvmList);
            searchResultAdapter.notifyDataSetChanged();
        }else {
            searchResultRc.setVisibility(View.GONE);
            searchNoResultIv.setVisibility(View.VISIBLE);
            search_no_result_tv.setVisibility(View.VISIBLE);
        }
        if (!searchResultContainerFl.isShown()) {
            startSearchDataAnim();
        }
        searchResultContainerFl.setVisibility(View.VISIBLE);
    }

    /**
     * Sorts by ascending distance in place. Each item is shifted left past every earlier item with
     * an equal or larger distance, so equal distances end up in reverse input order. Example:
     * distances [3, 1, 2] become [1, 3, 2] after step 1 and [1, 2, 3] after step 2.
     */
    private void insertionSort(final List<SearchItemBean> list) {
        for(int i = 1; i < list.size(); i++){
            SearchItemBean target = list.get(i); //获取该下标得元素
            int j = i;
            while(j > 0 && list.get(j-1).getDistance() >= target.getDistance()){ //将target前面所有不小于target的元素依次向后移一位
                list.set(j, list.get(j-1));
                j--;
            }
            list.set(j, target); //将j处赋值为元素target
        }
    }
    @Override
    public void onShowError(String message) {
        showSearchKeys();
        ToastUtils.showToast(message);
    }
    @Override
    public void onShowDataError(String message){
        ToastUtils.showToast(message);
    }
    @Override
    public void showToast(String message){

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The first pair is the caller's position and the second pair is the search centre; both are
     * passed as strings.
     */
    public void circumStoreListData(String mLon,String mLat,String longitude,String latitude){
        mCircumSearchPresenter.getCircumStoreListData(this, mLon,mLat,longitude,latitude);
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("ctiy",ctiy);
        intent.putExtra("district",district);
        intent.putExtra("province",province);
        setResult(5,intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The Intent is filled only on the back branch.
        Intent intent = new Intent();
        switch (v.getId()){
            // Same result as the back key: code 5 with the area names, then finish.
            case R.id.iv_back:
                intent.putExtra("ctiy",ctiy);
                intent.putExtra("district",district);
                intent.putExtra("province",province);
                setResult(5,intent);
                EventUtils.CircumSearchFinish(mContext);
                finish();
                break;
            // The first tab loads markerSvmList (type 1) and sets the empty-state text that
            // matches it; the second tab below does the same for markerStoreList.
            case R.id.fl_title_button_shj:
                fl_title_button_shj.setClickable(false);
                fl_title_button_zt.setClickable(true);
                search_no_result_tv.setText(R.string.search_tv1);
                fl_title_button_shj.setImageResource(R.drawable.search_title_button_left_click);
                fl_title_button_zt.setImageResource(R.drawable.search_title_button_right);
                searchResultAdapter.clearData();
                searchResultAdapter.addDataAll(markerSvmList);
                searchResultAdapter.notifyDataSetChanged();
                break;
            case R.id.fl_title_button_zt:
                fl_title_button_shj.setClickable(true);
                fl_title_button_zt.setClickable(false);
                search_no_result_tv.setText(R.string.search_tv);
                fl_title_button_shj.setImageResource(R.drawable.search_list_title_button_left);
                fl_title_button_zt.setImageResource(R.drawable.search_list_title_button_right_click);
                searchResultAdapter.clearData();
                searchResultAdapter.addDataAll(markerStoreList);
                searchResultAdapter.notifyDataSetChanged();
                break;
            // The area row and its arrow both open the picker.
            case R.id.svm_sousuo_tv_lin:
            case R.id.svm_sousuo_right_tv:
                EventUtils.cilickButton(mContext,"选择省市",1);
                showPickerView();
                svm_sousuo_right_tv.setText("▲");
                break;
            case R.id.tv_search:
                // Blank input is rejected with a toast. Valid input is trimmed before it is sent,
                // unlike in the keyboard path.
                if (!TextUtils.isEmpty(searchInputEt.getText().toString().trim())) {
                    searchKey=searchInputEt.getText().toString();
                    EventUtils.editorAction(mContext,searchInputEt.getText().toString());
                        mCircumSearchPresenter.getCircumSearchListData(this, searchInputEt.getText().toString().trim(),mLon,mLat,latLonPoint);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                } else {
                    ToastUtils.showToast("搜索内容不能为空~");
                }
                break;
        }
    }
    /**
     * Slides the result panel up from a full screen height below to its current translationY over
     * 300 ms. The panel is made visible when the animation starts, and the callers set it visible
     * again after starting it.
     */
    private void startSearchDataAnim() {
        float alreadyTranY = searchResultContainerFl.getTranslationY();
        TranslateAnimation tranAnim = new TranslateAnimation(0, 0, displayMetrics.heightPixels, alreadyTranY);
        tranAnim.setDuration(300);
        tranAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                searchResultContainerFl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        searchResultContainerFl.startAnimation(tranAnim);
    }

    /**
     * Binds each SearchItemBean into one row of circum_data_item. The row has two sets of views:
     * type 1 uses the plain set, and every other type uses the _svm set with phone. The view
     * fields are looked up again on every convert call, so they are valid only while that row is
     * being bound.
     */
    public class SearchResultAdapter extends CommonAdapter<SearchItemBean> implements View.OnClickListener {

        private SearchItemBean mSearchItemBean;
        ImageView img_address,img_address_svm;
        TextView tv_address,tv_address_svm;
        ImageView img_code,img_code_svm;
        TextView tv_code,tv_code_svm;
        ImageView img_item;
        ImageView img_item_svm;
        ImageView img_tel_svm;
        TextView tv_tel_svm;
        TextView tv_distance;
        ImageView navButton;
        TextView navText;

        public SearchResultAdapter(Context context) {
            super(context, R.layout.circum_data_item);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        protected void convert(ViewHolder holder, final SearchItemBean data, int position) {
            // Holds the item bound last; the click listeners below capture data and do not read
            // this field.
            mSearchItemBean = data;

            data.getDistance();


            img_address =(ImageView)holder.getConvertView().findViewById(R.id.item_img);
            tv_address =(TextView) holder.getConvertView().findViewById(R.id.item_address_tv);
            img_code =(ImageView)holder.getConvertView().findViewById(R.id.item_code_img);
            tv_code =(TextView)holder.getConvertView().findViewById(R.id.item_code_tv);
            img_item = (ImageView) holder.getConvertView().findViewById(R.id.item_bootom_img);
            img_code_svm =(ImageView)holder.getConvertView().findViewById(R.id.item_img_svm);
            tv_code_svm =(TextView)holder.getConvertView().findViewById(R.id.item_code_tv_svm);
            img_address_svm =(ImageView)holder.getConvertView().findViewById(R.id.item_address_img_svm);
            tv_address_svm =(TextView) holder.getConvertView().findViewById(R.id.item_address_tv_svm);
            img_tel_svm =(ImageView)holder.getConvertView().findViewById(R.id.item_tel_img);
            tv_tel_svm =(TextView) holder.getConvertView().findViewById(R.id.item_tel_tv);
            img_item_svm = (ImageView) holder.getConvertView().findViewById(R.id.item_bootom_img_svm);
            tv_distance = (TextView) holder.getConvertView().findViewById(R.id.item_distance_tv);
            navButton = (ImageView) holder.getConvertView().findViewById(R.id.item_svm_nav_iv);
            navText = (TextView) holder.getConvertView().findViewById(R.id.item_svm_nav_tv);
            // Both badges start hidden so that a recycled row does not keep the previous item's
            // badge.
            img_item.setVisibility(View.GONE);
            img_item_svm.setVisibility(View.GONE);
            // Null parts become "" so the joined text never contains "null". Province "A", city
            // null and district "B" give "AB".
            tv_code.setText((data.getAssetId()!=null?data.getAssetId():""));
            tv_address.setText((data.getProvince()!=null?data.getProvince():"")+(
                    data.getCity()!=null?data.getCity():"")+(data.getDistrict
                    ()!=null?data.getDistrict():"")+(data.getStreet()!=null?
                    data.getStreet():"")+(data.getRemarkAddress()!=null?data.getRemarkAddress():""));
            tv_code_svm.setText((data.getAssetId()!=null?data.getAssetId():""));
            tv_address_svm.setText((data.getProvince()!=null?data.getProvince():"")+(
                    data.getCity()!=null?data.getCity():"")+(data.getDistrict
                    ()!=null?data.getDistrict():"")+(data.getStreet()!=null?
                    data.getStreet():"")+(data.getRemarkAddress()!=null?data.getRemarkAddress():""));
            // Rounds to one decimal and adds "km", so a distance of 2.346 displays as "2.3km".
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String distanceF = decimalFormat.format(data.getDistance()) + "km";
            tv_distance.setText(distanceF);
            // Only "2" shows the badges; "" and "3" hide them, and any other value keeps the
            // hidden state set above.
            if(data.getPaymentPromotion().equals("")){
                img_item.setVisibility(View.GONE);
                img_item_svm.setVisibility(View.GONE);
            }else if(data.getPaymentPromotion().equals("2")){
                img_item.setVisibility(View.VISIBLE);
                img_item_svm.setVisibility(View.VISIBLE);
            }else if(data.getPaymentPromotion().equals("3")){
                img_item.setVisibility(View.GONE);
                img_item_svm.setVisibility(View.GONE);
            }
            // Runs after the promotion check, so it can hide a badge that check showed. Type 1
            // hides the whole _svm set, including its badge; type 2 and every other type hide the
            // plain set and its badge and show the _svm set.
            if(data.getType()==1){
                img_address.setVisibility(View.VISIBLE);
                tv_address.setVisibility(View.VISIBLE);
                img_code.setVisibility(View.VISIBLE);
                tv_code.setVisibility(View.VISIBLE);
                img_code_svm.setVisibility(View.GONE);
                tv_code_svm.setVisibility(View.GONE);
                img_address_svm.setVisibility(View.GONE);
                tv_address_svm.setVisibility(View.GONE);
                img_tel_svm.setVisibility(View.GONE);
                tv_tel_svm.setVisibility(View.GONE);
                img_item_svm.setVisibility(View.GONE);
            }else if(data.getType()==2){
                img_address.setVisibility(View.GONE);
                tv_address.setVisibility(View.GONE);
                img_code.setVisibility(View.GONE);
                tv_code.setVisibility(View.GONE);
                img_item.setVisibility(View.GONE);
                img_code_svm.setVisibility(View.VISIBLE);
                tv_code_svm.setVisibility(View.VISIBLE);
                img_address_svm.setVisibility(View.VISIBLE);
                tv_address_svm.setVisibility(View.VISIBLE);
                img_tel_svm.setVisibility(View.VISIBLE);
                tv_tel_svm.setVisibility(View.VISIBLE);
            }else {
                img_address.setVisibility(View.GONE);
                tv_address.setVisibility(View.GONE);
                img_code.setVisibility(View.GONE);
                tv_code.setVisibility(View.GONE);
                img_item.setVisibility(View.GONE);
                img_code_svm.setVisibility(View.VISIBLE);
                tv_code_svm.setVisibility(View.VISIBLE);
                img_address_svm.setVisibility(View.VISIBLE);
                tv_address_svm.setVisibility(View.VISIBLE);
                img_tel_svm.setVisibility(View.VISIBLE);
                tv_tel_svm.setVisibility(View.VISIBLE);
            }
            // Statuses 1 to 5 each pick an icon and a label; any other value leaves the nav button
            // as it was last set on this row view.
            switch (data.getStatus()){
                case 1:
                    navButton.setImageResource(R.drawable.gasdk_item_button1);
                    navText.setText(R.string.gasdk_item_button1);
                    break;
                case 2:
                    navButton.setImageResource(R.drawable.gasdk_item_button2);
                    navText.setText(R.string.gasdk_item_button2);
                    break;
                case 3:
                    navButton.setImageResource(R.drawable.gasdk_item_button3);
                    navText.setText(R.string.gasdk_item_button3);
                    break;
                case 4:
                    navButton.setImageResource(R.drawable.gasdk_item_button4);
                    navText.setText(R.string.gasdk_item_button4);
                    break;
                case 5:
                    navButton.setImageResource(R.drawable.gasdk_item_button5);
                    navText.setText(R.string.gasdk_item_button5);
                    break;
            }
            // Runs after the type branch, so it alone decides the phone views: shown with the
            // number when one exists, hidden otherwise, whatever the type.
            if(data.getPhoneNumber()!=null&&!TextUtils.isEmpty(data.getPhoneNumber())){
                tv_tel_svm.setText(data.getPhoneNumber());
                img_tel_svm.setVisibility(View.VISIBLE);
                tv_tel_svm.setVisibility(View.VISIBLE);
            }else {
                img_tel_svm.setVisibility(View.GONE);
                tv_tel_svm.setVisibility(View.GONE);
            }
            // Reads the number from the tapped view and opens the call dialog only when that text
            // is non-empty.
            tv_tel_svm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    if (!TextUtils.isEmpty(textView.getText().toString())) {
                        TelTipDialog.newInstance().show(mContext,textView.getText().toString());
                    }

                }
            });
            // Both badges record the tap with the item's asset id and open the same mini program
            // page; data is the final parameter captured for this row.
            img_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.openMini(mContext,"支持售货机代金券","周边门店搜索页",data.getAssetId());
                    new WxUtils().launchMiniProgram(mContext,"pages/temp/focus","YOUR_MINI_PROGRAM_ID");
                }
            });
            img_item_svm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.openMini(mContext,"支持售货机代金券","周边门店搜索页",data.getAssetId());
                    new WxUtils().launchMiniProgram(mContext,"pages/temp/focus","YOUR_MINI_PROGRAM_ID");
                }
            });
        }
    }
}
