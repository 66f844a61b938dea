/*
 * Stand-in for Umeng's UMShareAPI (not served): whether a platform's app is installed, and sign-in
 * (OAuth) with it. Sign-in answers at once: an error, unless a test's own call to answerAuth gave the
 * next sign-in its result.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private static Map<String, String> nextAuth;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The next sign-in completes with this data, as the platform's app would answer. */
    public static void answerAuth(Map<String, String> data) {
        nextAuth = data;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        auth(activity, platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        auth(activity, platform, ACTION_GET_PROFILE, listener);
    }

    private void auth(Activity activity, SHARE_MEDIA platform, int action, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = nextAuth;
        nextAuth = null;
        // Only this installed check touches the device, and no platform app or web page is opened,
        // unlike Umeng, which hands sign-in to the platform.
        if (!isInstall(activity, platform)) {
            listener.onError(platform, action, new Throwable("2008 没有安装应用"));
        } else if (data == null) {
            listener.onError(platform, action, new Throwable("2002 授权失败"));
        } else {
            listener.onComplete(platform, action, data);
        }
    }

    /** Shares and sign-ins answer at once here, so none waits for an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
