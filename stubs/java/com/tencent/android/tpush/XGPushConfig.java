/*
 * Stand-in for the push SDK's XGPushConfig (not served): the settings the app makes before it
 * registers, kept for the session.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /**
     * These settings are only stored here, and nothing in this stub reads them, unlike the push
     * SDK, which acts on them.
     */
    static boolean debug;
    static boolean huaweiDebug;
    static boolean otherPush;
    static String miPushAppId;
    static String miPushAppKey;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void setHuaweiDebug(boolean enable) {
        huaweiDebug = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }
}
