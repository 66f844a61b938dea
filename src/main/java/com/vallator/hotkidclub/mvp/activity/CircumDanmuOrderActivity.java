/*
 * Shows a summary of the danmu order passed in by start and carries it through payment. initData
 * fills the quantity, unit price and total from the passed DanmuBean and the first shared price
 * entry. The submit button asks the presenter to create the order; onShowSuccess keeps the
 * returned order and opens a PayDialog, and the channel chosen there drives goToPay. The presenter
 * then answers with onShowWxInfo or onShowAliInfo, and each hands the payment data to PayHelper.
 * The Alipay outcome comes back through a PayHelper listener, while the WeChat path ends in a
 * String event for onWxPayEvent, so the activity stays registered on the default EventBus from
 * initView until onDestroy.
 */
package com.vallator.hotkidclub.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.theweflex.react.WeChatModule;
import com.vallator.hotkidclub.GlobalData;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.DanmuAliPayInfoBean;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.DanmuOrderBean;
import com.vallator.hotkidclub.bean.DanmuWxPayInfoBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.dialog.PayDialog;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumDanmuOrderActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumDanmuOrderView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.PayHelper;
import com.vallator.hotkidclub.utils.ToastUtils;
import com.yunpeng.alipay.AlipayModule;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircumDanmuOrderActivity extends BaseMvpActivityWithKeyBack<CircumDanmuOrderActivityPresenterImpl> implements CircumDanmuOrderView, View.OnClickListener {

    /**
     * Filled by the generated members injector inside initInjector; it is package-private so that
     * injector, which is in the same package, can assign it.
     */
    @Inject
    CircumDanmuOrderActivityPresenterImpl mCircumDanmuOrderActivityPresenterImpl;
    LinearLayout ivBackLl;
    FrameLayout submitFl;
    TextView orderCount;
    TextView orderMeney;

    TextView payMoney;

    TextView danmuPosition;
    TextView danmuColor;

    InputMethodManager manager;

    private DecimalFormat df;
    private List<SearchItemBean> mSvmList;

    private DanmuBean mDanmuBean;
    private DanmuOrderBean mDanmuOrderBean;
    private AlipayModule mAlipayModule;
    private WeChatModule mWeChatModule;
    /**
     * Payment channel picked in the PayDialog; goToPay sends WEIXIN_MOBILE only for the value
     * wechat and ALIPAY_MOBILE for any other value.
     */
    private String mChannel = "wechat";

    private DisplayMetrics displayMetrics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        df = new DecimalFormat("#.00");
    }

    /**
     * Puts the DanmuBean under the key danmu, the same key initData reads back, so the two keys
     * must stay in step.
     */
    public static void start(Context context, DanmuBean danmuBean) {
        Intent starter = new Intent(context, CircumDanmuOrderActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("danmu", danmuBean);
        starter.putExtras(b);
        context.startActivity(starter);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.circum_danmu_order_activity);
        WindowManager wm =getWindowManager();
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
    }

    @Override
    public void initView() {
        ivBackLl = findViewById(R.id.iv_back);
        submitFl = findViewById(R.id.submit);
        orderCount = findViewById(R.id.order_count);
        orderMeney = findViewById(R.id.order_money);
        payMoney = findViewById(R.id.tv_paymoney);
        danmuPosition = findViewById(R.id.tv_danmu_positon);
        danmuColor = findViewById(R.id.tv_danmu_color);
        ivBackLl.setOnClickListener(this);
        submitFl.setOnClickListener(this);
        // Registration here pairs with the unregister in onDestroy; without it onWxPayEvent is
        // never called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        DecimalFormat df = new DecimalFormat("0.00");
        mDanmuBean = (DanmuBean) bundle.getSerializable("danmu");
        // Copies the shared price list, whose first entry supplies the unit price; an empty list
        // makes the get(0) below throw IndexOutOfBoundsException.
        mSvmList = new ArrayList<>(GlobalData.svmList);
        int num = mDanmuBean.getItems().get(0).getQuantity();
        orderCount.setText("x" + String.valueOf(num));
        orderMeney.setText("¥ " + df.format(mSvmList.get(0).getDanmuPrice()));
        // The total is the first item's quantity times the unit price, e.g. quantity 3 at price
        // 1.5 shows ¥ 4.50, because the 0.00 pattern always keeps two decimals.
        payMoney.setText("¥ " + df.format(mDanmuBean.getItems().get(0).getQuantity() * mSvmList.get(0).getDanmuPrice()));
        showDanmuInfo(mDanmuBean);
    }

    /**
     * Maps the barrage colour code and position code to display labels; a value that matches no
     * case leaves that label's text as it was.
     */
    private void showDanmuInfo(DanmuBean danmuBean) {
        switch (danmuBean.getBarrage().getColor()) {
            case "FDD251":
                danmuColor.setText("黄色");
                break;
            case "63DA44":
                danmuColor.setText("绿色");
                break;
            case "FF7592":
                danmuColor.setText("粉色");
                break;
            case "FFFFFF":
                danmuColor.setText("白色");
                break;
        }
        switch (danmuBean.getBarrage().getPosition()) {
            case "1":
                danmuPosition.setText("屏幕上方");
                break;
            case "2":
                danmuPosition.setText("屏幕中间");
                break;
            case "3":
                danmuPosition.setText("屏幕下方");
                break;
        }
    }


    @Override
    protected CircumDanmuOrderActivityPresenterImpl initInjector() {
        // Fills the @Inject field first and then returns that same presenter to the base class.
        mActivityComponent.inject(this);
        return mCircumDanmuOrderActivityPresenterImpl;
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);


    }


    //PayMethod 支付中心支付方式 WEIXIN_MOBILE ALIPAY_MOBILE
    public void goToPay() {
        // The shown caller is the PayDialog callback, which runs after onShowSuccess has stored
        // mDanmuOrderBean, so the order code is available here.
        if ("wechat".equals(mChannel)) {
            mCircumDanmuOrderActivityPresenterImpl.orderWxPay(this, mDanmuBean.getAccountId(), "HKCAPP", mDanmuOrderBean.getData().getOrder().getCode(), "WEIXIN_MOBILE");
        } else {
            mCircumDanmuOrderActivityPresenterImpl.orderAliPay(this, mDanmuBean.getAccountId(), "HKCAPP", mDanmuOrderBean.getData().getOrder().getCode(), "ALIPAY_MOBILE");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit:
                // Only creates the order; payment starts later, once the presenter reports the
                // created order through onShowSuccess.
                mCircumDanmuOrderActivityPresenterImpl.submitOrder(this, mDanmuBean);
                break;
        }
    }

    @Override
    public void onShowSuccess(DanmuOrderBean bean) {
        // Stored before the dialog appears so that goToPay can read the order code once a channel
        // is chosen.
        mDanmuOrderBean = bean;
        PayDialog dialog = PayDialog.newInstance();
        dialog.setPayCallBack(new PayDialog.PayCallBack() {
            @Override
            public void callBack(String channel) {
                mChannel = channel;
                goToPay();
            }
        });
        dialog.show(this);
    }

    @Override
    public void onShowError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onShowWxInfo(DanmuWxPayInfoBean wxPayInfoBean) {
        // The WeChat result does not come back through a listener here; completion is handled by
        // onWxPayEvent.
        PayHelper.getInstance().WexPay(wxPayInfoBean.getData().getOrder().getPayment());
    }

    @Override
    public void onShowAliInfo(DanmuAliPayInfoBean aliPayInfoBean) {
        // The listener is set before AliPay starts so the outcome has a handler; success opens
        // CircumStoreActivity, and failure only shows a toast.
        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("支付成功");
                startActivity(new Intent(CircumDanmuOrderActivity.this, CircumStoreActivity.class));
            }

            @Override
            public void onFail() {
                ToastUtils.showToast("支付失败");
            }
        });
        PayHelper.getInstance().AliPay(this, aliPayInfoBean.getData().getOrder().getPayment());
    }

    /**
     * Receives any String posted to the default EventBus, on the main thread, and opens
     * CircumStoreActivity whatever the message says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(String message) {
        startActivity(new Intent(this, CircumStoreActivity.class));
    }
}
