/*
 * Bridges native Android features to React Native JavaScript: push registration, several
 * third-party login flows, a carrier one-key login page, navigation-bar and notch checks, saving a
 * GIF to the gallery, rotating and compressing a picked image, calendar events, a storage
 * permission request and an MD5 of the app signature. Results go back through the Callback
 * arguments or, for login choices made on the one-key page, as "login" device events emitted
 * through the static mContext. mApplicationContext must be set through setApplicationContext
 * before oneKeyLoginInit or oneKeyLogin runs, because both read it. The static field code is
 * written by the one-key action listener and read by the third-party button handlers, so
 * oneKeyLogin must register that listener before those buttons can do anything.
 */
package com.vallator.hotkidclub;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alipay.sdk.app.AuthTask;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tauth.Tencent;
import com.vallator.hotkidclub.alipay.AuthResult;
import com.vallator.hotkidclub.douyinLogin.DouYinLoginActivity;
import com.vallator.hotkidclub.module.RNUMConfigure;
import com.vallator.hotkidclub.utils.AbScreenUtils;
import com.vallator.hotkidclub.utils.CalendarReminderUtils;
import com.vallator.hotkidclub.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WantNativeModule extends ReactContextBaseJavaModule {

    /**
     * Null until setApplicationContext is called; oneKeyLoginInit passes it to RNUMConfigure.init
     * and oneKeyLogin passes it to getAConfig, which loads drawables from it.
     */
    private static Context mApplicationContext;
    /**
     * Static and overwritten by every constructed module, so the static helpers and the click
     * listeners always use the most recently constructed module's context to emit events to JS.
     */
    private static ReactApplicationContext mContext;
    /**
     * Rebuilt on every getAConfig call, so it holds only the view from the latest call.
     */
    private static TextView mPsTv;
    private static RelativeLayout thirdRelativeLayout;
    private static LayoutInflater thirdInflater;
    /**
     * Last resultCode reported with action 2 by the one-key action listener; the third-party
     * buttons proceed only when it equals 1, and the default 0 makes them show the agreement toast
     * until a change is reported.
     */
    private static int code;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Shared by douyinLogin and oneKeyLogin; each call replaces the pair stored by the previous
     * one.
     */
    public static Callback successCallback;
    public static Callback errorCallback;

    /**
     * 图片下载保存目录
     */
    public static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard"; // 保存到SD卡
    /**
     * Computed once when the class loads: the external storage root when media is mounted,
     * otherwise the fixed fallback path, plus the subfolder that saveGif creates on demand.
     */
    public static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/mker_picture";

    /**
     * The constructor stores the context statically so that the static methods and anonymous
     * listeners below can reach it.
     */
    public WantNativeModule(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    @Override
    public String getName() {
        // React Native exposes the module to JS under this exact string, so renaming it breaks
        // every JS call site.
        return "WantNativeModule";
    }

    // 设置Application的Context，便于开发者随时使用
    public static void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    /**
     * 返回Application的Context，便于开发者使用
     */
    public static Context getApplicationContext(){
        // Returns null if setApplicationContext has not been called yet.
        return mApplicationContext;
    }

    public static int getCode() {
        return code;
    }

    public void setCode(int code) {
        // Although this is an instance method, it writes the shared static field, so every
        // instance and every static click handler sees the new value.
        this.code = code;
    }

    @ReactMethod
    public void getUriName(Callback callback) {
        // The empty-string prefix turns a null name into the text "null" instead of passing null;
        // clearing it afterwards means a second call returns an empty string until MainActivity
        // sets a new value.
        callback.invoke("" + MainActivity.getName());
        MainActivity.setName("");
    }

    @ReactMethod
    public void getPushName(Callback callback) {
        // Same read-then-clear pattern as getUriName, so each push value is delivered to JS only
        // once.
        callback.invoke("" + MainActivity.getPush());
        MainActivity.setPush("");
    }

    @ReactMethod
    public void registerXg(final Callback errorCallback, final Callback successCallback) {
        // All push configuration calls run before registerPush so that they apply to this
        // registration.
        XGPushConfig.enableDebug(mContext, false); // 是否打开debug开关。debug模式下日志会包含debug字段
        XGPushConfig.setHuaweiDebug(true); // 华为厂商通道获取token异常，执行此接口
        XGPushConfig.enableOtherPush(mContext, true); // 设置是否启动厂商推送
        XGPushConfig.setMiPushAppId(mContext, "YOUR_MIPUSH_APP_ID"); // 填入小米推送的appid和appkey
        XGPushConfig.setMiPushAppKey(mContext, "YOUR_MIPUSH_APP_KEY");
        //注册信鸽
        XGPushManager.registerPush(mContext,
            new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    // On success the registration data, which this code logs as the token, is
                    // passed to JS as a string.
                    successCallback.invoke("" + data);
                    Log.i("TPush", "TPNSandroidtoken:" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.e("TPush", "TPNSandroidtoken:" + data);
                    Log.e("TPush", "TPNSerrCode:" + errCode);
                    Log.e("TPush", "TPNSmsg:" + msg);
                    // The error callback receives two arguments: the numeric error code first,
                    // then the message as a string.
                    errorCallback.invoke(errCode, "" + msg);
                }
            }
        );
    }

    @ReactMethod
    public void alpayLogin(String authInfo, final Callback errorCallback, final Callback successCallback) {
        // 构造AuthTask对象，调用授权接口，获取授权结果
        Map<String, String> result = new AuthTask(mContext.getCurrentActivity()).authV2(authInfo, true);
        // The raw result map is wrapped so its status, result code and auth code can be read by
        // name.
        AuthResult authResult = new AuthResult(result, true);
        String resultStatus = authResult.getResultStatus();

        // 判断resultStatus 为“9000”且result_code
        // 为“200”则代表授权成功
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            // Success requires both checks: for example, status "9000" with a result code other
            // than "200" still goes to the error branch, which receives authResult.toString().
            successCallback.invoke("" + authResult.getAuthCode());
        } else {
            // 其他状态值则为授权失败
            errorCallback.invoke("" + authResult.toString());
        }
    }

    @ReactMethod
    public void douyinLogin(Callback errorCallback, Callback successCallback) {
        // 静态变量传递回调
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;

        // The cast assumes the current JS host activity is an AppCompatActivity; the login result
        // is not produced here but in the started activity, which is why the callbacks were stored
        // in static fields first.
        AppCompatActivity activity = (AppCompatActivity) getCurrentActivity();
        activity.startActivity(new Intent(activity, DouYinLoginActivity.class));
        // Passing 0 for both animations makes the new activity appear without a transition.
        activity.overridePendingTransition(0, 0);
    }

    @ReactMethod
    public void oneKeyLoginInit() {
        // The SDKs are initialised before OneKeyLoginActivity starts so that the activity can use
        // them.
        RNUMConfigure.init(mApplicationContext, "YOUR_UMENG_APP_KEY",
            "umeng", 1, "");
        // QQ直接使用，不校验
        Tencent.setIsPermissionGranted(true);
        // 传入抖音CLIENT_KEY，注册到抖音
        DouYinOpenApiFactory.init(new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"));

        AppCompatActivity activity = (AppCompatActivity) getCurrentActivity();
        activity.startActivity(new Intent(activity, OneKeyLoginActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @ReactMethod
    public void oneKeyFinish() {
        // Closes the one-key authorization page opened by openLoginAuth.
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    @ReactMethod
    public void oneKeyLogin(final Callback errorCallback, final Callback successCallback) {
        // 静态变量传递回调
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;

        // getAConfig runs twice and builds two separate configs; because it also reassigns mPsTv
        // and thirdRelativeLayout, those static fields end up holding the second config's views.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getAConfig(mApplicationContext), getAConfig(mApplicationContext));
        // Registered before openLoginAuth so that checkbox changes on the page update code before
        // the user can tap a third-party button.
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int action, int resultCode, String data) {
                // 2 为协议复选框状态变化
                if (action == 2) {
                    // The reported resultCode is stored as is; the third-party handlers in
                    // thirdLogin compare it with 1.
                    setCode(resultCode);
                }
            }
        });
        // The first listener reports whether the page opened and the second reports the login
        // attempt; only code 1000 counts as success in either.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // A successful open invokes no callback, so JS hears from this call only once,
                // through the later login listener or an open failure.
                if (code != 1000) {
                    Log.e("OneKeyLoginManager", "OpenLoginErrorMsg:" + result);
                    errorCallback.invoke("" + result);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Code 1011 is mapped to the literal string "goBack" so JS can tell it apart from
                // other failures, which pass the SDK's result text.
                if (code == 1011) {
                    errorCallback.invoke("goBack");
                } else if (code != 1000) {
                    Log.e("OneKeyLoginManager", "OneKeyLoginErrorMsg:" + result);
                    errorCallback.invoke("" + result);
                } else {
                    try {
                        // On 1000 the result is parsed as JSON: for example {"token":"abc"} sends
                        // "abc" to JS; a missing token field throws JSONException and goes to the
                        // error callback.
                        JSONObject jsonObject = new JSONObject(result);
                        String token = jsonObject.getString("token");
                        successCallback.invoke("" + token);
                    } catch (JSONException e) {
                        errorCallback.invoke("" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取当前虚拟键高度
     */
    @ReactMethod
    public void getNavigationBarHeight(Callback callback) {
        // With gesture navigation on, the answer is always 0; otherwise the height is 0 unless the
        // bar view is visible.
        if (!navigationGestureEnabled(mContext)) {
            callback.invoke(getCurrentNavigationBarHeight(mContext.getCurrentActivity()));
            return;
        }
        callback.invoke(0);
    }

    /**
     * Builds the full-screen one-key page config and, as side effects, replaces the static views
     * and wires the third-party click handlers that depend on code.
     */
    public static ShanYanUIConfig getAConfig(Context context) {
        Drawable forward = context.getResources().getDrawable(R.drawable.login_demo_return_bg);
        Drawable logoDraw = context.getResources().getDrawable(R.drawable.head_logo_win);
        Drawable checkDraw = context.getResources().getDrawable(R.drawable.login_demo_check_cus);
        Drawable uncheckDraw = context.getResources().getDrawable(R.drawable.login_demo_uncheck_cus);
        Drawable loginBtn = context.getResources().getDrawable(R.drawable.sign_button_win_bg);

        RelativeLayout.LayoutParams lpp;
        //设置其他登录方式
        mPsTv = new TextView(context);
        mPsTv.setText("其他手机登录");
        mPsTv.setTextColor(Color.parseColor("#333333"));
        mPsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        lpp = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        lpp.setMargins(0, AbScreenUtils.dp2px(context, 15), AbScreenUtils.dp2px(context, 25), 0);
        lpp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mPsTv.setLayoutParams(lpp);

        //设置第三方登录
        thirdInflater = LayoutInflater.from(context);
        // Inflating with a null parent drops any layout params from the XML root, so they are set
        // explicitly below.
        thirdRelativeLayout = (RelativeLayout) thirdInflater.inflate(R.layout.onekey_login_item, null);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // The third-party row sits centered horizontally, 50dp above the bottom of the page.
        lp3.setMargins(0, 0, 0, AbScreenUtils.dp2px(context, 50));
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        thirdRelativeLayout.setLayoutParams(lp3);
        //设置第三方登录按钮点击事件
        thirdLogin(context, thirdRelativeLayout);

        return new ShanYanUIConfig.Builder()
            .setAuthNavHidden(true)
            .addCustomView(mPsTv, true, false, new ShanYanCustomInterface() {
                @Override
                public void onClick(Context context, View view) {
                    // 点击切换到其他手机登录
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("login", 105);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            })
            .setLogoOffsetY(90)
            .setLogoWidth(200)
            .setLogoHeight(150)
            .setLogoImgPath(logoDraw)

            .setNumFieldOffsetY(250)
            .setNumberSize(25)
            .setNumberBold(true)

            .setSloganOffsetY(280)
            .setSloganTextSize(13)
            .setSloganTextColor(Color.parseColor("#9A9A9A"))

            .setLogBtnOffsetY(330)
            .setLogBtnImgPath(loginBtn)
            .setLogBtnHeight(60)
            //复选框
            .setCheckedImgPath(checkDraw)
            .setUncheckedImgPath(uncheckDraw)
            .setCheckBoxWH(20, 20)
            .setcheckBoxOffsetXY(0, 5)

            .setPrivacyOffsetY(400)
            .setPrivacyTextSize(13)
            //设置字体色值
            .setAppPrivacyColor(0xff999999, 0xff64d7ff)
            .setPrivacyOffsetGravityLeft(true)
            .setAppPrivacyOne("旺仔俱乐部用户服务协议", "file:///android_asset/user-services-agreement.html")
            .setAppPrivacyTwo("旺仔俱乐部隐私权政策", "file:///android_asset/privacy-policy.html")
            .setCheckBoxHidden(false)
            .setPrivacyState(false)
            .addCustomView(thirdRelativeLayout, false, false, null)
            .build();
    }

    /**
     * Each of the four buttons emits a different login event (qq 101, weixin 102, alipay 103,
     * douyin 104, by view id) and closes the page, but only when code is 1; otherwise it shows a
     * toast asking the user to agree first.
     */
    private static void thirdLogin(final Context context, RelativeLayout rl) {
        // findViewById returns null if the inflated layout lacks an id, and setting a listener on
        // that null would throw.
        RelativeLayout weixinlogin = (RelativeLayout) rl.findViewById(R.id.login_demo_weixin_bt);
        RelativeLayout qqlogin = (RelativeLayout) rl.findViewById(R.id.login_demo_qq_bt);
        RelativeLayout alipayLogin = (RelativeLayout) rl.findViewById(R.id.login_demo_alipay_bt);
        RelativeLayout douyinLogin = (RelativeLayout) rl.findViewById(R.id.login_demo_douyin_bt);

        qqlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code == 1) {
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("login", 101);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                } else {
                    AbScreenUtils.showToast(context, "请先阅读并同意协议～");
                }
            }
        });

        weixinlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code == 1) {
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("login", 102);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                } else {
                    AbScreenUtils.showToast(context, "请先阅读并同意协议～");
                }
            }
        });

        alipayLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code == 1) {
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("login", 103);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                } else {
                    AbScreenUtils.showToast(context, "请先阅读并同意协议～");
                }
            }
        });

        douyinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code == 1) {
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("login", 104);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                } else {
                    AbScreenUtils.showToast(context, "请先阅读并同意协议～");
                }
            }
        });
    }

    /**
     * @return 授权页面自定义配置信息
     */
    public static ShanYanUIConfig getUiConfig(Context context) {
        // 设置logo
        Drawable logo_drawable = context.getResources().getDrawable(R.drawable.head_logo_win);
        // 设置按钮图片
        Drawable bt_drawable = context.getResources().getDrawable(R.drawable.sign_button_win_bg);
        // 授权页面弹框模式
        return new ShanYanUIConfig.Builder()
            .setDialogTheme(true, 315, 362, 0, 0, false)
            .setNavColor(Color.WHITE).setNavText("")
            .setNavTextColor(0xff080808)
            .setNavReturnImgHidden(false)
            .setAuthNavHidden(true)
            .setLogoImgPath(logo_drawable)
            .setLogoWidth(89)
            .setLogoHeight(89)
            .setLogoOffsetY(8)
            .setNumberColor(0xfff95c4f)
            .setNumFieldOffsetY(119)
            .setNumberSize(24)
            .setSloganTextColor(0xff999999)
            .setSloganTextSize(13)
            .setSloganOffsetY(153)
            .setLogBtnText("一键登录")
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnImgPath(bt_drawable)
            .setLogBtnOffsetY(217)
            .setLogBtnWidth(160)
            .setLogBtnHeight(44)
            .setLogBtnTextSize(20)
            //用户协议(左边)
            .setPrivacyOffsetGravityLeft(true)
            .setPrivacyOffsetX(39)
            .setAppPrivacyOne("旺仔俱乐部用户服务协议", "file:///android_asset/user-services-agreement.html")
            .setAppPrivacyTwo("旺仔俱乐部隐私权政策", "file:///android_asset/privacy-policy.html")
            .setAppPrivacyColor(0xff999999, 0xff64d7ff)
            .setPrivacyOffsetY(302)
            //复选框
            .setCheckBoxHidden(true)
            .build();
    }

    //判断是否开启了全面屏手势
    public static boolean navigationGestureEnabled(Context context) {
        // The Settings.Global key comes from getDeviceInfo; if the key is absent the default 0 is
        // used, so the result is false and the bar height is measured.
        return Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0) != 0;
    }

    /**
     * Maps Build.BRAND, compared without regard to case, to a vendor-specific Settings.Global key
     * name; an empty or unmatched brand falls back to navigationbar_is_min.
     */
    public static String getDeviceInfo() {
        String brand = android.os.Build.BRAND;
        if (TextUtils.isEmpty(brand))
            return "navigationbar_is_min";

        if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }

    //获取虚拟按键的高度
    public static int getCurrentNavigationBarHeight(Activity activity) {
        // Combines a view visibility check with the system dimension, so a hidden bar reports 0
        // even though the dimension resource exists.
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    //是否存在虚拟按键
    public static boolean isNavigationBarShown(Activity activity) {
        //虚拟键的view,为了判断状态标识
        boolean isNavigationShown = false;
        // This view exists only when the window's decor has created a navigation bar background; a
        // null result means the bar is not shown.
        View navigationBar = activity.findViewById(android.R.id.navigationBarBackground);
        if (navigationBar == null) return isNavigationShown;
        // Only VISIBLE counts as shown; GONE and INVISIBLE both give false.
        if (navigationBar.getVisibility() == View.GONE) {
            //控件不可见时
            isNavigationShown = false;
        } else if (navigationBar.getVisibility() == View.INVISIBLE) {
            //控件状态可见，位置被其他控件占据，故高度为0
            isNavigationShown = false;
        } else if (navigationBar.getVisibility() == View.VISIBLE) {
            isNavigationShown = true;
        }
        return isNavigationShown;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the resource is not found, which leaves the result at 0;
        // the value comes from the system's configured dimension, not a measurement.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //获取NavigationBar的高度
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断手机是否为有刘海屏手机
     * <p>
     * Android 9 以下只针对华为、OPPO、VIVO、小米四个品牌做了处理 (以下都没有做横屏适配)
     */
    @ReactMethod
    public void hasNotchInScreen(Callback callback) {
        // On API 28 and later the window's DisplayCutout decides; on older versions a
        // manufacturer-specific probe is used, and any other manufacturer gets false.
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = mContext.getCurrentActivity().getWindow().
                getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            // This check uses Build.MANUFACTURER, while getDeviceInfo uses Build.BRAND; the two
            // fields can differ on the same device.
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null || manufacturer.isEmpty()) {
                ret = false;
            } else {
                if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                    ret = hasNotchHw(mContext.getCurrentActivity());
                } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                    ret = hasNotchXiaoMi(mContext.getCurrentActivity());
                } else if (manufacturer.equalsIgnoreCase("oppo")) {
                    ret = hasNotchOPPO(mContext.getCurrentActivity());
                } else if (manufacturer.equalsIgnoreCase("vivo")) {
                    ret = hasNotchVIVO(mContext.getCurrentActivity());
                } else {
                    ret = false;
                }
            }
        }
        callback.invoke(ret);
    }

    private static boolean hasNotchVIVO(Activity activity) {
        boolean ret = false;
        try {
            // Looked up by reflection, so on devices without the class the exception is caught and
            // the method returns false.
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasNotchOPPO(Activity activity) {
        // Relies on a vendor system feature flag; devices that do not declare it return false.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            // Reads a system property by reflection with default 0, so the result is true only
            // when the property is exactly 1.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getInt = cls.getMethod("getInt", String.class, int.class);
            ret = (int) getInt.invoke(cls, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            // Loaded through the activity's class loader; any failure is swallowed silently and
            // leaves the result false.
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    //下载gif到相册
    @ReactMethod
    public void saveGif(final String mImageUrl, final Callback successCallback, final Callback errorCallback) throws IOException {
        //查看目录是否存在
        File outfile = new File(SAVE_REAL_PATH);
        // The directory and an empty file named after the current millisecond count are created on
        // the calling thread before the download starts, so the background task only fills an
        // existing path.
        if (!outfile.exists()) {
            outfile.mkdirs();
        }
        final File mkdirFile = new File(outfile, System.currentTimeMillis() + ".gif");
        if (!mkdirFile.exists()) {
            mkdirFile.createNewFile();
        }
        final String mNewPath = mkdirFile.getPath();
        new AsyncTask<Void, Void, Void>() {
            // Set only when the download throws; the error callback has already been invoked then,
            // so onPostExecute must skip the gallery steps.
            private boolean failed;

            // AsyncTask runs this on the main thread after doInBackground, so the MediaStore
            // insert and the scan broadcast happen only after a download that succeeded.
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (failed) {
                    return;
                }
                try {
                    // If the gallery insert fails, the error is reported and the method returns
                    // early so the success callback is not also invoked.
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(), mNewPath, "", "");
                } catch (Exception e) {
                    errorCallback.invoke("" + e.toString());
                    e.printStackTrace();
                    return;
                }
                //保存图片后发送广播通知更新数据库
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mNewPath)));
                successCallback.invoke("success");
            }
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The source path that ImageUtils.getImagePath resolves for the URL is copied
                    // into the prepared file at mNewPath.
                    ImageUtils.saveGifFile(ImageUtils.getImagePath(mImageUrl, mContext), mNewPath);
                } catch (IOException e) {
                    failed = true;
                    errorCallback.invoke("" + e.toString());
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    //图片旋转压缩，并转成字符串返回
    @ReactMethod
    public void rotateBitmapRN(String url, Callback errorCallback, Callback successCallback) {
        // The EXIF rotation is read from a file path resolved from the URI, while the pixels are
        // decoded from a content stream opened on the same URI.
        Uri uri = Uri.parse(url);
        Bitmap bitmap = null;
        try {
            int degree = ImageUtils.getBitmapDegree(ImageUtils.getmPath(mContext, uri));
            // try-with-resources closes the stream even when decoding, rotating or compressing
            // fails.
            try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
                bitmap = ImageUtils.compressImage(ImageUtils.rotateBitmap(BitmapFactory.decodeStream(in), degree));
            }
        } catch (IOException e) {
            errorCallback.invoke("" + e.toString());
            e.printStackTrace();
            return;
        }
        // Reached only when no IOException occurred; the compressed bitmap is turned into a string
        // by ImageUtils.BitMapToString.
        successCallback.invoke(ImageUtils.BitMapToString(bitmap));
    }

    //根据时间戳添加日历提醒，返回日历事件ID
    @ReactMethod
    public void addCalendarEvent(String title, String description, String dTime, int previousDate, Callback errorCallback, Callback successCallback) {
        // dTime is parsed with Long.parseLong, so a non-numeric string throws
        // NumberFormatException, which is not caught here.
        int eventId = CalendarReminderUtils.addCalendarEvent(mContext, title, description, Long.parseLong(dTime), previousDate);
        // Only a positive id counts as success; otherwise the non-positive value itself is passed
        // to the error callback.
        if (eventId > 0) {
            successCallback.invoke(eventId);
        } else {
            errorCallback.invoke(eventId);
        }
    }

    //根据ID删除日历事件
    @ReactMethod
    public void deleteCalendarEvent(String eventId) {
        CalendarReminderUtils.deleteCalendarEvent(mContext, eventId);
    }

    //android 6.0及以上需要动态申请权限
    @ReactMethod
    public void setPermission() {
        // The request is made only on API 23 and later; the outcome is delivered to the activity
        // with request code 123 and nothing is returned to JS.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            int REQUEST_EXTERNAL_STORAGE = 123;
            ActivityCompat.requestPermissions(mContext.getCurrentActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    // android 获取签名
    @ReactMethod
    public void getSignature(Callback successCallback){
        // If the package lookup fails, key stays empty and JS still receives the success callback
        // with it.
        PackageInfo packageInfo = null;
        String key = "";
        AppCompatActivity activity = (AppCompatActivity) getCurrentActivity();
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed, as its character-string form.
            String s = packageInfo.signatures[0].toCharsString();
            key = md5(s);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        successCallback.invoke(key);
    }

    /**
     * md5 摘要，返回16进制字符串
     */
    public String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes 255 and gives "ff"
            // instead of "ffffffff"; values below 16 are padded, for example 10 becomes "0a".
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
