/*
 * Forwards all five arguments unchanged to UMConfigure.init; the caller supplies key, channel,
 * type and secret.
 */
package com.vallator.hotkidclub.module;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化：分享和第三方登录之前调用。
 */
public class RNUMConfigure {

    public static void init(Context context, String appkey, String channel, int type, String secret) {
        UMConfigure.init(context, appkey, channel, type, secret);
    }
}
