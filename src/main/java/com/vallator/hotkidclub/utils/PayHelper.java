/*
 * Starts WeChat or Alipay payments from a payment string and reports the outcome to one
 * IPayListener. Every outcome passes through report, which posts to a main-looper Handler, so the
 * listener always runs on the main thread, even for Alipay's worker thread. The listener is read
 * when the posted task runs, so the most recently set listener is the one that hears the result.
 */
package com.vallator.hotkidclub.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.bratevik.library.constants.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 支付：把订单的payment交给微信或支付宝，结果报给setIPayListener设置的监听（在主线程）。
 * 微信付款的结果由微信回到它的支付回调界面，这里只报告微信不在或拉不起支付的失败。
 */
public class PayHelper {

    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance to other
     * threads.
     */
    private static volatile PayHelper instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Only one listener is kept; setting a new one replaces the old, and null makes report do
     * nothing.
     */
    private IPayListener mIPayListener;

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        if (instance == null) {
            synchronized (PayHelper.class) {
                if (instance == null) {
                    instance = new PayHelper();
                }
            }
        }
        return instance;
    }

    public void setIPayListener(IPayListener listener) {
        mIPayListener = listener;
    }

    /**
     * 微信支付。payment是服务端给的微信支付参数JSON：appid、partnerid、prepayid、noncestr、timestamp、package、sign。
     */
    public void WexPay(String payment) {
        // The fixed app ID is used only for the install check; the request later registers the
        // appid taken from the payment JSON.
        IWXAPI api = WXAPIFactory.createWXAPI(UIUtils.getContext(), Constant.WX_APPID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还没有安装微信，请先安装微信");
            report(false);
            return;
        }
        try {
            // getString throws JSONException for any missing key, which reports a failure.
            JSONObject json = new JSONObject(payment);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            api.registerApp(req.appId);
            // false means the request never reached WeChat; true only means it was handed over.
            if (!api.sendReq(req)) {
                report(false);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            report(false);
        }
    }

    /**
     * 支付宝支付。payment是服务端签好的订单串，在子线程交给PayTask，resultStatus为9000即支付成功。
     */
    public void AliPay(final Activity activity, final String payment) {
        // payV2 runs on a new thread for each call, and report then moves the result back to the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payment, true);
                // Any status other than "9000", including a missing one, is reported as a failure.
                report("9000".equals(result.get("resultStatus")));
            }
        }).start();
    }

    private void report(final boolean success) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener set when the task runs, the result is dropped.
                if (mIPayListener == null) {
                    return;
                }
                if (success) {
                    mIPayListener.onSuccess();
                } else {
                    mIPayListener.onFail();
                }
            }
        });
    }

    public interface IPayListener {
        void onSuccess();

        void onFail();
    }
}
