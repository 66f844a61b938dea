package com.vallator.hotkidclub.mvp.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.bean.SearchKeyBean;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.pickerview.GetJsonDataUtil;
import com.vallator.hotkidclub.pickerview.ShengBean;
import com.vallator.hotkidclub.pickerview.builder.OptionsPickerBuilder;
import com.vallator.hotkidclub.pickerview.listener.OnDismissListener;
import com.vallator.hotkidclub.pickerview.listener.OnOptionsSelectListener;
import com.vallator.hotkidclub.pickerview.view.OptionsPickerView;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.ImageUtils;
import com.vallator.hotkidclub.utils.XhttpUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map screen for nearby stores. It handles markers, camera moves, geocoding, a province, city and
 * area picker, and image upload.
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {
    private AMap aMap;
    private double curScreenCenterLat;
    private double curScreenCenterlon;
    private GeocodeSearch geocoderSearch;
    private AMap.CancelableCallback cancelableCallback;
    private List<ShengBean> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    private CircumSvmDetailBean mCircumSvmDetailBean;
    private Context mContext;
    private RouteOverLay mCurRouteOverLay;
    private SearchItemBean mCurSearchItemBean;
    private DanmuBean mDanmuBean;
    TextView svm_sousuo_right_tv;
    TextView svm_sousuo_tv1;
    TextView svm_sousuo_tv2;
    TextView svm_sousuo_tv3;
    private List<Marker> markerLst;

    private LoadingDialog loadingDialog;
    private Bitmap bitmap;
    Uri imageuri;
    private Handler mHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("RxRetrofit", "requestCode:" + requestCode + "--->resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to UMShareAPI so share callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Results for request 1 are told apart by resultCode 1 to 7, and each one reads
                // its own extra.
                if (requestCode == 1 && resultCode == 1) {

                    // The existing route overlay is removed first, so only one route is drawn at a
                    // time.
                    if (mCurRouteOverLay != null) {
                        mCurRouteOverLay.removeFromMap();
                        mCurRouteOverLay = null;
                    }

                    mCurSearchItemBean = (SearchItemBean) data.getSerializableExtra("svm");
                    // Markers are matched by a snippet of the form assetId + "_" + type; asset 57
                    // of type 2 gives "57_2".
                    String targetStr = mCurSearchItemBean.getAssetId() + "_" + mCurSearchItemBean.getType();
                    for (int i = 0; i < markerLst.size(); i++) {
                        String markerStr = markerLst.get(i).getSnippet();
                        if (targetStr.equals(markerStr)) {
                            Marker targetMarker = markerLst.get(i);
                            onMarkerClick(targetMarker);
                            // Setting i to the list size ends the loop, so only the first marker
                            // whose snippet matches is clicked.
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


                    // Re-centers on the last stored screen center at zoom 12 over 500 ms.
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

                    // The marker is selected first so that mCurSearchItemBean is set when the
                    // navigation dialog opens.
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
                    // Only district and city go into the query. The province is shown but not
                    // sent.
                    GeocodeQuery query = new GeocodeQuery(dis, city);
                    // 地址查询
                    geocoderSearch.getFromLocationNameAsyn(query);

                } else if (requestCode == 1 && resultCode == 6) {
                    openNativeNav();
                } else if (requestCode == 1 && resultCode == 7) {
                    showEndDialog();
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    loadingDialog.show();
                    // Decoding, rotating, compressing and uploading run off the main thread, and
                    // the result goes to mHandler. On an IOException or JSONException nothing is
                    // posted.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String picpath = ImageUtils.getmPath(mContext, imageuri);
                                int angle = ImageUtils.getBitmapDegree(picpath);
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageuri));
                                // The bitmap is rotated by the angle read from the file path
                                // before it is compressed.
                                bitmap = ImageUtils.rotateBitmap(bitmap, angle);
                                Bitmap compressed = ImageUtils.compressImage(bitmap);
                                // The compressed bitmap is inserted into MediaStore so the upload
                                // gets a file path from the returned content URI.
                                Uri MyuriPath = Uri.parse((MediaStore.Images.Media.insertImage(getContentResolver(), compressed, "title", "description")));
                                String picPath = ImageUtils.getRealPathFromURI(MyuriPath, mContext);
                                String retulst = XhttpUtils.uploadImage("internal/sec/check/img.ctrl", picPath);
                                Message message = mHandler.obtainMessage(10002, retulst);
                                mHandler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    thread.start();
                }
                break;
        }
    }

    /**
     * Builds three parallel lists from province.json. options1Items[i] is a province,
     * options2Items[i][c] is the name of its city c, and options3Items[i][c] lists that city's
     * areas.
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
                    // A city with no area data still gets one empty entry, so every city has a
                    // third level and index 0 is always valid there.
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
        try {
            // GeocodeSearch construction can throw AMapException, which is caught below.
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                    // A reverse-geocode result updates the address event data and starts a
                    // background member info request. Then it fills the three location fields.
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
                    // Only the first geocode match is used to move the camera.
                    double Lat = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
                    double Lon = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
                    LatLng latLng = new LatLng(Lat, Lon);
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 12);
                    // Unlike the other camera moves, this one passes cancelableCallback.
                    aMap.animateCamera(update, 500, cancelableCallback);
                }
            });
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
        }
    }


    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                svm_sousuo_right_tv.setText("▼");
                // options1, options2 and options3 index the parallel lists built in parseData.
                String cityName = options2Items.get(options1).get(options2);
                String areaName = options3Items.get(options1).get(options2).get(options3);
                svm_sousuo_tv1.setText(options1Items.get(options1).name);
                svm_sousuo_tv2.setText(options2Items.get(options1).get(options2));
                svm_sousuo_tv3.setText(options3Items.get(options1).get(options2).get(options3));
                // GeocodeQuery takes the area name first and the city second. The result is
                // handled in onGeocodeSearched.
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

        // The picker indexes all three lists with the same positions, so parseData must have
        // filled them first.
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
     * Marks the event task complete, then posts the key of the task with status 3 to the server on
     * a background thread. The response goes to mHandler as message 10001.
     */
    private void completeTask() {
        EventUtils.completeTask(mContext);
        XhttpUtils xhttpUtils = XhttpUtils.getInstance();
        String url = XhttpUtils.BASE_URL + "campaign/location/completeTask.ctrl";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int taskKey = 0;
                // Reads tasks 0 to 3, so the list must hold at least four tasks. The last one with
                // status 3 wins, and taskKey stays 0 if none match.
                for (int i = 0; i < 4; i++) {
                    if (mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getStatus() == 3) {
                        taskKey = mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getTaskKey();
                    }
                }
                JSONObject json = new JSONObject();
                try {
                    // The task key is sent as a string.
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


}
