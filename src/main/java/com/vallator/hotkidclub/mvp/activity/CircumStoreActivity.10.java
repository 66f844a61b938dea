package com.vallator.hotkidclub.mvp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.CircumSvmDetailBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.QRCodeUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

/**
 * Map screen for nearby vending machines: shows markers, task and end dialogs, and hands
 * navigation to Gaode, Baidu or built-in walking navigation.
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl>
        implements CircumStoreView, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {

    private Intent intent;
    private Context mContext;
    private Location mCurrentLocation;
    private Marker curMarker;

    private Set<SearchItemBean> mSvmList;

    private SearchItemBean mCurSearchItemBean;
    private CircumSvmDetailBean mCircumSvmDetailBean;


    private boolean isGuide;
    private long mLastClickTime;
    private Dialog rwDialog;
    private ImageView rwButton;
    private ImageView rwButtonX;
    private TextView rwTextTitle;
    private ImageView rwImageBg;

    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;


    private AMapNavi mAMapNavi;

    SimpleDraweeView mvp_guide1_gif;
    View include_bg4;
    View include_bg5;
    View include_bg6;
    View include_bg7;
    RelativeLayout store_rw_end_re;
    ImageView store_rw_end_img;
    ImageView store_rw_end_qrcode;
    ImageView store_rw_end_yd_share;
    SimpleDraweeView mvp_guide5_gif;
    ImageView store_rw_end_yd_tx;
    ImageView store_yd_rw_buttom;

    private Bitmap bitmap;


    /**
     * Confirming closes this screen; the other button only dismisses the dialog and stays here.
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

    private void sendDanmu() {
        // The machine set is emptied before leaving for the send screen.
        mSvmList.clear();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("latlon", mCurrentLocation);
        intent.putExtras(bundle);
        intent.setClass(this, CircumSendDanmuActivity.class);
        // Request code 1 is shared with the task screen launches, so the result handler cannot
        // tell them apart by code alone.
        startActivityForResult(intent, 1);
    }

    private void call(String phone) {

        // An empty or null number does nothing.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission this only asks for it and returns; no call is placed on
                // this tap.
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
        // The Gaode button is shown only if some app can open the amapuri scheme; the built-in
        // navigation button is always shown.
        if (!canOpenURL("amapuri://")) {
            gaode_nav_bt.setVisibility(View.GONE);
        }

        // The Baidu button is shown only when that package's data directory exists on the device.
        if (!isInstallByread("com.baidu.BaiduMap")) {
            baidu_nav_bt.setVisibility(View.GONE);
        }
        final Dialog dialog = nav_dialog.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

    Uri imageuri;
    String picPath;
    public void showRWDialog(final boolean isGuide) {
        // Stored on the field as well as captured by the listeners below.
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
            // Fresco loads the animated drawable through a res: URI whose path is the resource id.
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
            // Guide mode hides the close X and the page's bottom guide bar, leaving the guide
            // button as the way out.
            store_yd_rw_buttom.setVisibility(View.GONE);
            rwButtonX.setVisibility(View.GONE);

        }else{

        // Reads exactly the first four tasks, so the detail data must hold at least four or get(i)
        // throws. Every task with status 3 overwrites finalType, so the last such task decides
        // which dialog is shown.
        for (int i = 0; i < 4; i++) {
            if (mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getStatus() == 3) {
                finalType = mCircumSvmDetailBean.getData().getLocation().getTasks().get(i).getType();
                if(finalType==2){
                    // For type-2 tasks, product names are joined with newlines and no trailing
                    // one, e.g. products A and B give "A\nB". Names and task keys from several
                    // type-2 tasks accumulate into the same strings.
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
        // A type-2 task opens the task screen directly and returns, so the dialog is never built
        // or shown for it.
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

        // show() has to run before the window calls below: the AlertDialog installs its own
        // content on show, and a content view set earlier would be replaced.
        rwDialog = builder.create();
        rwDialog.show();
        rwDialog.setCanceledOnTouchOutside(false);
        // Transparent window background so only the inflated layout's own artwork is visible.
        rwDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        rwDialog.getWindow().setContentView(rw_view);
        rwDialog.getWindow().setGravity(Gravity.CENTER);
        rwDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Copies of the loop results, because the anonymous listener can only capture effectively
        // final locals.
        int finalType1 = finalType;
        String finalProductName1 = finalProductName;
        String finalTaskKey1 = finalTaskKey;
        rwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps while the action runs; dissmissRWDialog makes the button
                // clickable again.
                rwButton.setClickable(false);
                // In guide mode the tap reveals the guide overlay on the page, with a 500x500 px
                // QR code, instead of running a task.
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
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(mContext,
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // Request code 11 marks the camera permission request; the
                                    // camera only opens here once permission is already granted.
                                    ActivityCompat.requestPermissions(CircumStoreActivity.this, new String[]{Manifest.permission.CAMERA}, 11);
                                    return;
                                } else {
                                    showCamera();
                                }
                            } else {
                                showCamera();
                            }

                            break;
                        case 2:

                            // Ignores taps within 1000 ms of the last accepted one, so a double
                            // tap cannot launch the task screen twice.
                            long l = System.currentTimeMillis();
                            if (l - mLastClickTime > 1000l) {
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
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setContentView(end_view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back cannot close it; the only exits are the two buttons, and both
        // reload the detail data.
        dialog.setCancelable(false);
        end_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker snippet must hold at least two parts separated by "_"; the first two
                // are passed to the presenter to reload this machine's detail.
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
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setContentView(end_view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        end_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons report the same value, so closing by button or by X is logged
                // identically.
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
        // From Android N a timestamped name is used; older versions always write to the same
        // hot.jpg, overwriting the previous shot.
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
            imageuri = FileProvider.getUriForFile(mContext, "com.vallator.hotkidclub.provider", finalfile);
        } else {
            imageuri = Uri.fromFile(finalfile);
        }
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
        // Request code 12 identifies the capture result; the photo lands at picPath, not in the
        // returned intent.
        CircumStoreActivity.this.startActivityForResult(intent, 12);
    }

    private void openNativeNav() {
        EventUtils.openNav(mContext);
        // Needs both a current location fix and a selected machine; either being null throws here.
        NaviLatLng mStartPoint = new NaviLatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        NaviLatLng mEndPoint = new NaviLatLng(mCurSearchItemBean.getLat(), mCurSearchItemBean.getLon());
        mAMapNavi.calculateWalkRoute(mStartPoint, mEndPoint);
    }

    private void openBaiduNav() {
        EventUtils.openNav(mContext);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Baidu expects "lat,lon" pairs for origin and destination, with walking mode.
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

    private void openGaodeNav() {
        EventUtils.openNav(mContext);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Start comes from the current fix and destination from the selected machine, as separate
        // lat and lon parameters.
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

    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

}
