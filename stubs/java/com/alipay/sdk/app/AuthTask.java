/*
 * Stand-in for Alipay's AuthTask (not served): authV2 asks the Alipay app to sign the user in and
 * answers its result map (resultStatus, result, memo). There is no Alipay app here, so the user is
 * not authorised ("6001") unless a test's own call to authorise() grants the next request.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static String grantedAuthCode;

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Grants the next authV2 call with this auth code, as the user would in the Alipay app. */
    public static void authorise(String authCode) {
        grantedAuthCode = authCode;
    }

    /**
     * This stub never contacts Alipay and ignores authInfo and isShowLoading, while the real
     * authV2 sends authInfo to Alipay and blocks until the user answers.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        String authCode = grantedAuthCode;
        grantedAuthCode = null;
        if (authCode == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
            result.put("result", "");
        } else {
            result.put("resultStatus", "9000");
            result.put("memo", "处理成功");
            result.put("result", "success=true&result_code=200&auth_code=" + authCode);
        }
        return result;
    }
}
