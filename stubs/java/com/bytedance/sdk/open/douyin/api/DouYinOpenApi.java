/*
 * Stand-in for the Douyin open SDK's DouYinOpenApi (not served): authorize hands the sign-in request
 * to the Douyin app (false when it is not installed); the app answers by opening the caller's entry
 * activity, whose intent handleIntent reads into an Authorization.Response.
 */
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

/**
 * authorize gives false when the Douyin package is not installed, and otherwise starts its
 * authorize activity with the client key and the request's fields; handleIntent answers only an
 * intent that has the error-code extra, reading that code with -1 as its default.
 */
public class DouYinOpenApi {

    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String EXTRA_ERROR_CODE = "douyin_error_code";
    public static final String EXTRA_ERROR_MSG = "douyin_error_msg";
    public static final String EXTRA_AUTH_CODE = "douyin_auth_code";

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean authorize(Authorization.Request request) {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        activity.startActivity(new Intent()
            .setClassName(DOUYIN_PACKAGE, DOUYIN_PACKAGE + ".openauthorize.AwemeAuthorizedActivity")
            .putExtra("client_key", clientKey)
            .putExtra("scope", request.scope)
            .putExtra("state", request.state)
            .putExtra("caller_package", activity.getPackageName())
            .putExtra("caller_local_entry", request.callerLocalEntry));
        return true;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
        response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
        handler.onResp(response);
        return true;
    }
}
