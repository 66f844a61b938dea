package com.vallator.hotkidclub.mvp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.ToastUtils;
import java.io.IOException;
import java.net.URL;

/**
 * Map screen of nearby stores; fills the store detail panel (address, code, distance,
 * promotions, danmu controls) and the task list with its images.
 */
public class CircumStoreActivity extends BaseMvpActivityWithKeyBack<CircumStoreActivityPresenterImpl>
        implements CircumStoreView, AMapLocationListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, View.OnClickListener {
    ImageView store_xq_body_left_button;
    TextView store_xq_body_like;
    TextView store_xq_title_bottom_tv;
    TextView store_rw_title_tv_center;
    TextView store_rw_body_item_bottom_tv1;
    TextView store_rw_body_item_bottom_tv2;
    TextView store_rw_body_item_bottom_tv3;
    TextView store_rw_body_item_bottom_tv4;

    LinearLayout circumHideContentLl;//详情框
    LinearLayout switchLl;

    TextView svmCodeTv;//详情第一栏code
    TextView svmAddressTv;//详情第二栏地址
    TextView svmDistanceTv;//详情第三栏距离
    TextView svmTelTv;//详情第四栏电话
    ImageView svmTelItem;//详情第四栏电话图标
    LinearLayout svmDiscountContainer;//优惠信息列表容器

    LinearLayout svnDanmuContainer;
    ImageButton mSendDanmu;
    ImageButton mSendDanmu1;
    LinearLayout circumBut;

    //信息位置
    RelativeLayout bottom_rel;

    //rw
    ImageView store_rw_body_item_title1;
    TextView store_rw_body_item_titleTv1;
    ImageView store_rw_title_item_end1;
    ImageView store_rw_body_item_title2;
    TextView store_rw_body_item_titleTv2;
    ImageView store_rw_title_item_end2;
    ImageView store_rw_body_item_title3;
    TextView store_rw_body_item_titleTv3;
    ImageView store_rw_title_item_end3;
    ImageView store_rw_body_item_title4;
    TextView store_rw_body_item_titleTv4;
    ImageView store_rw_title_item_end4;
    ImageView store_xq_body_left_bg;//优惠标示
    ImageView store_xq_body_left_bg2;//优惠标示
    ImageView store_xq_body_left_tvitem4;//优惠标示
    private Context mContext;
    private SearchItemBean mCurSearchItemBean;
    //权限相关
    private String[] permissions = {
            "android.permission.ACCESS_FINE_LOCATION",//获取精细定位
            "android.permission.ACCESS_COARSE_LOCATION"//获取粗略定位
    };
    /**
     * True when the exact like count is shown, false when it is capped as "99999+".
     */
    private boolean likesIsBL;
    private AMap aMap;
    private Bitmap bitmap;
    private SvmDiscountAdapter svmDiscountAdapter;
    /**
     * Only "1" turns the danmu controls on. It must be set before showSvmDetails runs, because
     * equals is called on it directly.
     */
    private String isOpenDM;
    String itemAssetId;
    /**
     * One handler per task image. Each receives a single message from its own download thread.
     */
    Handler handler1;
    Handler handler2;
    Handler handler3;
    Handler handler4;


    /**
     * Fills the detail panel and the task rows for one store, then starts the panel animations.
     * The camera moves to mCurSearchItemBean's coordinates, not searchItemBean's. Task rows are
     * filled only when getIsTask() is 1, and then exactly four tasks are read, so the list must
     * hold at least four.
     */
    private void showSvmDetails(final SearchItemBean searchItemBean, boolean circumTaskFragment) {
        if (searchItemBean != null) {
            itemAssetId = searchItemBean.getAssetId();
            // Zoom level 19, animated over 600 ms.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mCurSearchItemBean
                    .getLat(), mCurSearchItemBean.getLon()), 19);
            aMap.animateCamera(mCameraUpdate, 600, null);
            circumHideContentLl.setVisibility(View.VISIBLE);//详情框
            svmCodeTv.setText("" + (searchItemBean.getAssetId() != null ? searchItemBean.getAssetId() : ""));
            svmAddressTv.setText((searchItemBean.getProvince() != null ? searchItemBean.getProvince() : "") + (searchItemBean.getCity() != null ? searchItemBean.getCity() : "") + (searchItemBean.getDistrict() == null ? "" : searchItemBean.getDistrict())
                    + (searchItemBean.getStreet() == null ? "" : searchItemBean.getStreet()) + (searchItemBean.getRemarkAddress() == null ? "" : searchItemBean.getRemarkAddress()));
            store_xq_title_bottom_tv.setText(searchItemBean.getDistance() + "km");
            // "" and "3" give the same layout. Any other value leaves these three views as the
            // previous store left them. Only "2" makes the badge clickable.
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
            // Counts up to 99998 are shown as they are. Anything from 99999 up is shown as
            // "99999+".
            if (searchItemBean.getLikeNum() < 99999) {
                likesIsBL = true;
                store_xq_body_like.setText(searchItemBean.getLikeNum() + "");
            } else {
                likesIsBL = false;
                store_xq_body_like.setText("99999+");
            }
            // A status outside 1–5 keeps whatever button image was set before.
            switch (searchItemBean.getStatus()) {//1 导航 2探索 3开锁 4任务 5挂失锁
                case 1:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button1);
                    break;
                case 2:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button2);
                    break;
                case 3:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button3);
                    break;
                case 4:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button4);
                    break;
                case 5:
                    store_xq_body_left_button.setImageResource(R.drawable.gasdk_item_button5);
                    break;
            }
            // A new listener is set on every call, so the click always acts on the store passed in
            // last.
            store_xq_body_left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (searchItemBean.getStatus()) {
                        case 1:
                            showNavDialog();
                            EventUtils.cilickxqButton(mContext,searchItemBean,1);
                            break;
                        case 2:
                            // With a task distance of 3 this reads "距离3公里内，才能解锁哦~".
                            ToastUtils.showToast("距离" + searchItemBean.getTaskDistance() + "公里内，才能解锁哦~");
                            break;
                        case 3:
                            // With a permission missing, the unlock does not run here. The result
                            // for request code 100 arrives through the activity's permission
                            // result callback.
                            if (lacksPermission(permissions)) {
                                ActivityCompat.requestPermissions(CircumStoreActivity.this, permissions, 100);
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
                // The adapter is cleared first so promotions from the previously shown store do
                // not remain.
                svmDiscountAdapter.clearData();//清空旧数据
                svmDiscountAdapter.addDataAll(searchItemBean.getSvmPromotion());//添加所有新数据
                svmDiscountAdapter.notifyDataSetChanged();//刷新数据
                //优惠信息的父容器显示出来
                svmDiscountContainer.setVisibility(View.VISIBLE);
            } else {
                svmDiscountContainer.setVisibility(View.GONE);
                // INVISIBLE keeps the row's space in the layout, so the panel height does not
                // shift between stores.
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
        // Chooses which hide animation to run depending on whether the bottom layout is currently
        // on screen.
        if (bottom_rel.isShown()) {//显示布局
            startBottomrelHide();
        } else {
            startBottomitemrelHide();
        }
        // This check sits outside the null guard above, so it runs for every call.
        if (searchItemBean.getIsTask() == 1) {//是否有任务
            String s = mContext.getResources().getString(R.string.store_title_rw_center);
            store_rw_title_tv_center.setText(searchItemBean.getTaskDistance() + s);
            store_rw_body_item_bottom_tv1.setText(searchItemBean.getTasks().get(0).getName());
            store_rw_body_item_bottom_tv2.setText(searchItemBean.getTasks().get(1).getName());
            store_rw_body_item_bottom_tv3.setText(searchItemBean.getTasks().get(2).getName());
            store_rw_body_item_bottom_tv4.setText(searchItemBean.getTasks().get(3).getName());
            // Each image is downloaded on its own thread because network reads are not allowed on
            // the Android main thread. The bitmap goes back through a handler so the view can be
            // updated on that handler's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        // The image name from the task is appended to the fixed base path.
                        URL imageUrl = new URL("https://static.assets.example/res/mission/"+searchItemBean.getTasks().get(0).getImage());
                        bitmap = BitmapFactory.decodeStream(imageUrl.openStream());
                    } catch (IOException e) {
                        // On failure the bitmap stays null, and the message is still sent, so the
                        // handler must accept a null bitmap. BitmapFactory.decodeStream also
                        // returns null for data it cannot decode.
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    // Each thread uses its own bundle key, bitmap1 to bitmap4, matching its
                    // handler.
                    data.putParcelable("bitmap1", bitmap);
                    msg.setData(data);
                    handler1.sendMessage(msg);
                }
            }).start();
            // Same as the thread above, for the second task, key "bitmap2" and handler2.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap1 = null;
                    try {
                        URL imageUrl = new URL("https://static.assets.example/res/mission/"+searchItemBean.getTasks().get(1).getImage());
                        bitmap1 = BitmapFactory.decodeStream(imageUrl.openStream());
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
            // Same as the first thread, for the third task, key "bitmap3" and handler3.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap2 = null;
                    try {
                        URL imageUrl = new URL("https://static.assets.example/res/mission/"+searchItemBean.getTasks().get(2).getImage());
                        bitmap2 = BitmapFactory.decodeStream(imageUrl.openStream());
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
            // Same as the first thread, for the fourth task, key "bitmap4" and handler4.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap3 = null;
                    try {
                        URL imageUrl = new URL("https://static.assets.example/res/mission/"+searchItemBean.getTasks().get(3).getImage());
                        bitmap3 = BitmapFactory.decodeStream(imageUrl.openStream());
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
            // All end markers are reset first. Otherwise a marker shown for the previous store
            // would stay visible when the new task is not finished.
            store_rw_title_item_end1.setVisibility(View.GONE);
            store_rw_title_item_end2.setVisibility(View.GONE);
            store_rw_title_item_end3.setVisibility(View.GONE);
            store_rw_title_item_end4.setVisibility(View.GONE);

            // In this branch only the first row's title and image are set. Rows two to four keep
            // their text and image from the previous call.
            if (circumTaskFragment) {
                store_rw_body_item_title1.setImageResource(R.drawable.store_rw_body_item_title);
                store_rw_body_item_titleTv1.setText(R.string.store_rw_item_titletv1);
            } else {
                Log.e("XhttpUtils", "searchItemBean.getTasks().get(0).getStatus():" + searchItemBean.getTasks().get(0).getStatus());
                Log.e("XhttpUtils", "searchItemBean.getTasks().get(0).getStatus():" + searchItemBean.getTasks().get(1).getStatus());
                Log.e("XhttpUtils", "searchItemBean.getTasks().get(0).getStatus():" + searchItemBean.getTasks().get(2).getStatus());
                Log.e("XhttpUtils", "searchItemBean.getTasks().get(0).getStatus():" + searchItemBean.getTasks().get(3).getStatus());
                // Status 1 and 2 use the first title image, 3 uses the second. Any other value
                // also uses the second image and shows the end marker.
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
                // Same mapping as the first row, for task index 1.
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
                // Same mapping as the first row, for task index 2.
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
                // Same mapping as the first row, for task index 3.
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
            // Runs only when the store has tasks.
            startRwAnimshow();
        }
        // Runs on every call, whether or not the store has tasks.
        startSearchDataAnim();
    }
}
