package com.vallator.hotkidclub.mvp.activity;

import static android.view.View.GONE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.dialog.PermissionTipDialog;
import com.vallator.hotkidclub.mvp.dialog.TelTipDialog;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.WxUtils;
import com.bratevik.library.subscribers.ProgressSubscriber;
import com.bratevik.recyclerview.adapter.CommonAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Shows nearby stores on an AMap map and in a list. It receives location updates and map touch,
 * marker and camera callbacks, and sends data loading to the injected presenter.
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl> implements CircumStoreView, AMapLocationListener,
        AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener{
    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;
    ImageView svnItemCloseFL;
    private AMapLocationClient mLocationClient;
    private Location mCurrentLocation;
    private Context mContext;
    private ProgressSubscriber storePd;
    private List<String> verifyDeniedPermissions;
    private boolean isNeedCheck;
    private Intent intent;
    private DanmuBean mDanmuBean;
    private Marker curMarker;
    private List<Marker> markerLst;
    private Set<SearchItemBean> mSvmList;
    private Boolean isFirst;

    /**
     * Returns true only when some installed activity can handle a VIEW intent for the URL. Null or
     * empty input gives false without building an intent, and any exception while parsing or
     * resolving also gives false.
     */
    public boolean canOpenURL(String urlStr) {
        if (urlStr == null || urlStr.isEmpty()) {
            return false;
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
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
        // Request codes 11, 100, 200 and 9 are handled here; any other code goes to the base
        // class.
        switch (requestCode) {
            case 11:
                // Request for camera permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted.
                    showCamera();
                } else {
                    // When camera access is denied, the pending dialog is closed before the toast
                    // so it does not stay on screen.
                    dissmissRWDialog();
                    Toast.makeText(this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
                }
                break;
            case 100:
                // Request for location permission.
                if (grantResults.length > 0) {
                    // A single denied entry shows the toast and returns, so location never starts
                    // unless every requested permission is granted.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "定位权限禁用了。请务必开启定位权", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Order matters here: the open item is closed first, then isFirst is set and
                    // the progress dialog is shown, and only then does location start. The first
                    // fix that arrives is then handled while the progress dialog is visible.
                    svnItemCloseFL.callOnClick();
                    isFirst = true;
                    storePd = new ProgressSubscriber(mContext);
                    storePd.show();
                    mLocationClient.startLocation();

                } else {
                    // An empty result array, as when the request is cancelled, is treated the same
                    // as a denial.
                    Toast.makeText(this, "定位权限禁用了。请务必开启定位权", Toast.LENGTH_SHORT).show();
                }
                break;
            case 200:
                // Request for storage permission.
                if (grantResults.length > 0) {
                    // Granting storage does nothing else here; only a denial gives feedback.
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
                // verifyPermissions also rebuilds verifyDeniedPermissions, so it must run on every
                // result for this code, not just on denial.
                if (!verifyPermissions(permissions, grantResults)) {
                    // Any denial clears isNeedCheck. The progress dialog is dismissed only when
                    // everything is granted.
                    isNeedCheck = false;
                } else {
                    storePd.dismiss();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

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
        // permission and grantResult are parallel arrays, so index i in one matches index i in the
        // other. Empty arrays give true with an empty denied list.
        boolean allGranted = true;

        verifyDeniedPermissions = new ArrayList<>();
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
        // The previous store set and danmu data are cleared before the reload so old entries do
        // not mix with the new detail.
        mSvmList.clear();
        mDanmuBean = null;
        String snippet = curMarker.getSnippet();
        // The current marker's snippet must hold two values joined by "_". The first part is
        // passed as lat and the second as lon, so a snippet without "_" cannot be split into both.
        String[] lat_lon = snippet.split("_");
        mCircumStorePresenter.getCircumSvmDetailData(this, lat_lon[0], lat_lon[1], mCurrentLocation, false);
    }

    /**
     * 角度转弧度
     */
    private double rad(double d) {
        // Converts degrees to radians. For example, 180 becomes π and 90 becomes about 1.5708.
        return d * Math.PI / 180.0;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


    /**
     * Binds each promotion of a store to one svm_discoun_item row, showing only its description
     * text.
     */
    public class SvmDiscountAdapter extends CommonAdapter<SearchItemBean.SvmPromotionBean> {
        public SvmDiscountAdapter(Context context) {
            super(context, R.layout.svm_discoun_item);
        }

        @Override
        protected void convert(com.bratevik.recyclerview.base.ViewHolder holder, SearchItemBean.SvmPromotionBean bean, int position) {
            holder.setText(R.id.svm_discount_name, bean.getPromotion_description());
        }
    }

    /**
     * Builds the store list rows. Row i matches markerLst entry i, so both lists must keep the
     * same order and length.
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
            // The position is used as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final SearchItemBean searchItemBean = (SearchItemBean) getItem(position);
            // Rows are recycled, so every visibility and text below is set again on each bind
            // rather than only when the row is inflated.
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

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (searchItemBean != null) {
                // Both badges are hidden first so a recycled row never keeps the badge state of a
                // previous store.
                holder.img_item.setVisibility(GONE);
                holder.img_item_svm.setVisibility(GONE);
                holder.tv_code.setText("" + (searchItemBean.getAssetId() != null ? searchItemBean.getAssetId() : ""));
                holder.tv_address.setText((searchItemBean.getProvince() != null ? searchItemBean.getProvince() : "") + (searchItemBean.getCity() != null ? searchItemBean.getCity() : "") + (searchItemBean.getDistrict() != null ? searchItemBean.getDistrict() : "") + (searchItemBean.getStreet() != null ? searchItemBean.getStreet() : "") + (searchItemBean.getRemarkAddress() != null ? searchItemBean.getRemarkAddress() : ""));

                holder.tv_code_svm.setText("" + (searchItemBean.getAssetId() != null ? searchItemBean.getAssetId() : ""));
                holder.tv_address_svm.setText((searchItemBean.getProvince() != null ? searchItemBean.getProvince() : "") + (searchItemBean.getCity() != null ? searchItemBean.getCity() : "") + (searchItemBean.getDistrict() != null ? searchItemBean.getDistrict() : "") + (searchItemBean.getStreet() != null ? searchItemBean.getStreet() : "") + (searchItemBean.getRemarkAddress() != null ? searchItemBean.getRemarkAddress() : ""));
                DecimalFormat fnum = new DecimalFormat("0.0");
                // One decimal place: a distance of 1.26 is shown as "1.3km".
                holder.tv_distance.setText(fnum.format(searchItemBean.getDistance()) + "km");

                // Only "2" shows the voucher badges. "" and "3" hide them, and any other value
                // keeps the hidden state set above.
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
                // Type 1 shows the plain code and address group. Type 2 and every other type show
                // the svm group with its phone row.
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
                // A status outside 1–5 sets no image, so a recycled row keeps the previous store's
                // button image.
                switch (searchItemBean.getStatus()) {
                    case 1:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button1);
                        break;
                    case 2:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button2);
                        break;
                    case 3:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button3);
                        break;
                    case 4:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button4);
                        break;
                    case 5:
                        holder.navButton.setImageResource(R.drawable.gasdk_item_button5);
                        break;
                }
            }
            // This check runs after the type branches and overrides the phone visibility they set.
            // The phone row shows only for a non-empty number.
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

            // Listeners are attached again on every bind so that a recycled row captures the
            // current position and bean.
            holder.item_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击详情
                    EventUtils.cilickxqButton(mContext, searchItemBean, 0);
                    // Clicking a row acts like tapping its marker and relies on markerLst having
                    // an entry at this position.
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

            holder.tv_tel_svm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read back from the displayed text, so an empty row opens no
                    // dialog.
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
        }
    }
}
