/*
 * Runs twice per login. The first launch sends an authorization request and closes at once. The
 * launch that brings the result passes its intent to handleIntent, and the answer reaches onResp.
 * WantNativeModule's successCallback and errorCallback must be set before the first launch, since
 * both paths call them.
 */
package com.vallator.hotkidclub.douyinLogin;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.vallator.hotkidclub.WantNativeModule;

/**
 * 抖音授权登录：打开时向抖音发起授权，抖音授权完成后再打开本页带回结果，
 * 授权码或错误信息通过 WantNativeModule 的静态回调交给 JS。
 */
public class DouYinLoginActivity extends Activity implements IApiEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(this);
        // 抖音带回授权结果
        if (douYinOpenApi.handleIntent(getIntent(), this)) {
            // Not finished here; onResp finishes the page after reporting.
            return;
        }
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = "douyin_login";
        // 授权结果回到本页
        request.callerLocalEntry = DouYinLoginActivity.class.getName();
        // A false return is reported through errorCallback, and the page closes either way.
        if (!douYinOpenApi.authorize(request)) {
            WantNativeModule.errorCallback.invoke("未安装抖音");
        }
        finish();
        // Zero animations let the invisible page open and close without a visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.isSuccess()) {
            // Concatenating with an empty string turns a null code or message into the text null
            // instead of passing null.
            WantNativeModule.successCallback.invoke("" + ((Authorization.Response) resp).authCode);
        } else {
            WantNativeModule.errorCallback.invoke("" + resp.errorMsg);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
