/*
 * The screen exists only to run init with the application context and then close itself from the
 * init callback, whatever the result code.
 */
package com.vallator.hotkidclub;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;

/**
 * 一键登录初始化：打开时初始化闪验，结果返回后关闭，之后 oneKeyLogin 才能拉起授权页。
 */
public class OneKeyLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context keeps the SDK from holding on to this short-lived screen.
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // 1022 为初始化成功
                if (code != 1022) {
                    Log.e("OneKeyLoginManager", "InitErrorMsg:" + result);
                }
                finish();
                // Zero animations keep the opening and closing of this empty screen from being
                // seen.
                overridePendingTransition(0, 0);
            }
        });
    }
}
