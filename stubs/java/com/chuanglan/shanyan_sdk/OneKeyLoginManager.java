/*
 * Stand-in for the one-key login SDK's OneKeyLoginManager (not served): init, then openLoginAuth
 * opens the auth page (view.ShanYanOneKeyActivity) drawn from the config set. The page reports the
 * agreement box through the ActionListener and the login through the listeners. Without the
 * carrier there is no token: a login fails unless a test's own call to setToken gave one.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static String token;

    private Context context;
    private ShanYanUIConfig uiConfig;
    private ActionListener actionListener;
    private OpenLoginAuthListener openListener;
    private OneKeyLoginListener loginListener;
    private boolean finishAfterLogin;
    private ShanYanOneKeyActivity page;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The carrier's answer to the next login, as a test's own call sets it. */
    public static void setToken(String nextToken) {
        token = nextToken;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        // appId is ignored and init succeeds at once with 1022, while the real SDK checks the app
        // id with its server.
        listener.getInitStatus(1022, result("初始化成功"));
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        // The landscape config is dropped, so only the portrait one is drawn, even when the screen
        // is turned.
        uiConfig = portrait;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (context == null) {
            openListener.getOpenLoginAuthStatus(1023, result("未初始化"));
            return;
        }
        this.finishAfterLogin = isFinish;
        this.openListener = openListener;
        this.loginListener = loginListener;
        context.startActivity(new Intent(context, ShanYanOneKeyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void finishAuthActivity() {
        if (page != null) {
            page.finish();
        }
    }

    // What the auth page asks and reports.

    public ShanYanUIConfig uiConfig() {
        return uiConfig;
    }

    public void pageShown(ShanYanOneKeyActivity shown) {
        page = shown;
        openListener.getOpenLoginAuthStatus(1000, result("授权页拉起成功"));
    }

    public void pageClosed(ShanYanOneKeyActivity closed) {
        if (page == closed) {
            page = null;
        }
    }

    public void boxChanged(boolean checked) {
        if (actionListener != null) {
            actionListener.ActionListner(2, checked ? 1 : 0, "");
        }
    }

    public void login() {
        String answer = token;
        token = null;
        if (answer == null) {
            loginListener.getOneKeyLoginStatus(1023, result("获取token失败"));
        } else {
            try {
                loginListener.getOneKeyLoginStatus(1000, new JSONObject().put("token", answer).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (finishAfterLogin) {
            finishAuthActivity();
        }
    }

    public void back() {
        loginListener.getOneKeyLoginStatus(1011, result("点击返回，用户取消免密登录"));
        finishAuthActivity();
    }

    private static String result(String desc) {
        try {
            return new JSONObject().put("innerDesc", desc).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
