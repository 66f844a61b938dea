/*
 * onCreate and onNewIntent both run keepOpenedWith, so a cold start and a relaunch of the running
 * screen record the link and the push the same way. The values live in static fields and stay
 * until replaced; a launch with no link or push keeps the value from before.
 */
package com.vallator.hotkidclub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.vallator.hotkidclub.module.ShareModule;

/**
 * React Native 页面。记下打开 App 的深链接（name）和推送内容（push），
 * JS 通过 WantNativeModule 的 getUriName / getPushName 各取一次。
 */
public class MainActivity extends ReactActivity {

    private static String name;
    private static String push;

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        MainActivity.name = name;
    }

    public static String getPush() {
        return push;
    }

    public static void setPush(String push) {
        MainActivity.push = push;
    }

    /**
     * JS 里 AppRegistry 注册的组件名
     */
    @Override
    protected String getMainComponentName() {
        return "HotKidClub";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 分享模块在这个页面上发起分享和授权
        ShareModule.initActivity(this);
        keepOpenedWith();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in keepOpenedWith return this new intent; without it the link
        // of the first launch would be read again.
        setIntent(intent);
        keepOpenedWith();
    }

    private void keepOpenedWith() {
        Uri data = getIntent().getData();
        if (data != null) {
            name = data.toString();
        }
        // A null result means no push click came with this start, and push keeps its old value.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            push = click.getCustomContent();
        }
    }
}
