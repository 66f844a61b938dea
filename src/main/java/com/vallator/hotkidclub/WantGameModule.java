package com.vallator.hotkidclub;

import com.bratevik.library.http.HttpManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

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
}
