/*
 * Stand-in for the push SDK's XGPushManager (not served): registerPush answers this device's token,
 * made on the first registration and kept in the app's preferences, as the push service keeps one
 * per installation. onActivityStarted answers the notification click that opened an activity, or null.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {

    /**
     * Answers at once on the caller's thread with a locally made token, unlike the push SDK, whose
     * token comes from its server later.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        callback.onSuccess(token, 0);
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        String content = activity.getIntent().getStringExtra(XGPushClickedResult.EXTRA_CUSTOM_CONTENT);
        return content == null ? null : new XGPushClickedResult(content);
    }
}
