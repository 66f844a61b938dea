/*
 * Stand-in for Alipay's PayTask (not served): payV2 hands the order's payment to the Alipay app and
 * answers its result map (resultStatus, result, memo). There is no Alipay app here, so the order is
 * not paid ("6001") unless a test's own call to payNext() pays the next request.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean payNext;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the next payV2 call, as the user would in the Alipay app. */
    public static void payNext() {
        payNext = true;
    }

    /**
     * Unlike Alipay's payV2, this returns at once, and on success its result is orderInfo itself
     * rather than Alipay's signed reply.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = payNext && orderInfo != null && !orderInfo.isEmpty();
        payNext = false;
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "处理成功");
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
