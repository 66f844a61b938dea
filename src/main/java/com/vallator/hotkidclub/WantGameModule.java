/*
 * Exposed to JS under the name getName returns; it forwards the server config to HttpManager and
 * starts the store map screen with the JS arguments as string extras.
 */
package com.vallator.hotkidclub;

import android.content.Intent;

import com.bratevik.library.http.HttpManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.vallator.hotkidclub.mvp.activity.CircumStoreActivity;

/**
 * JS 进入游戏原生部分的入口，JS 里的名字是 WantGameModule。
 */
public class WantGameModule extends ReactContextBaseJavaModule {

    public WantGameModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "WantGameModule";
    }

    /**
     * 服务器配置（json：server_ip、res_ip、event_ip）和登录 cookie，原生请求都按它发
     */
    @ReactMethod
    public void setConfigServer(String configServer, String cookie) {
        HttpManager.getInstance().setConfigServer(configServer, cookie);
    }

    /**
     * 打开周边门店地图：showType（"1" 售货机，"2" 主题门店，其他为全部）、isOpenDM（"1" 开弹幕）、accountId（未登录为空串）
     */
    @ReactMethod
    public void openCircumStore(String showType, String isOpenDM, String accountId) {
        Intent intent = new Intent(getReactApplicationContext(), CircumStoreActivity.class);
        // Extras go as the strings JS sent, under keys that have to match what CircumStoreActivity
        // reads.
        intent.putExtra("showType", showType);
        intent.putExtra("isOpenDM", isOpenDM);
        intent.putExtra("accountId", accountId);
        // The React application context is not an Activity, so starting a screen from it needs
        // NEW_TASK or Android throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getReactApplicationContext().startActivity(intent);
    }
}
