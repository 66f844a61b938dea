/*
 * Exposes social sharing and third-party login to React Native JavaScript under the module name
 * sharemodule. It is built on the Umeng social SDK, and for mini-program cards it calls the WeChat
 * SDK directly. The share and login methods turn an integer type into a platform with
 * getSharePlatform, check that the platform's app is installed, and report back only through a
 * JavaScript callback. Work that opens platform UI is posted to the main thread through a shared
 * static Handler. Those methods all use the static activity that initActivity must set first, and
 * onActivityResult feeds activity results back into Umeng.
 */
package com.vallator.hotkidclub.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.vallator.hotkidclub.utils.ImageUtils;

import java.util.Map;

public class ShareModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Bridge context, used to build UMImage objects and the WeChat API; the share and login calls
     * themselves go through mActivity instead.
     */
    private Context context;
    private static final String KEY_QQ = "YOUR_QQ_APP_ID";
    /**
     * Static, so every module instance shares it; it stays null until initActivity runs, and every
     * Umeng call in this class reads it.
     */
    private static AppCompatActivity mActivity;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread rather than on the thread
     * that invokes the bridge methods.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());


    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        // Activity results reach onActivityResult only through this registration.
        reactContext.addActivityEventListener(this);
    }


    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.sharemodule, so changing this string
        // breaks those callers.
        return "sharemodule";
    }

    /**
     * Must be called with the host activity before any share or login method, because those
     * methods pass mActivity to Umeng.
     */
    public static void initActivity(AppCompatActivity activity) {
        mActivity = activity;
    }

    /**
     * Posting means the work runs after the bridge method has already returned, so results can
     * reach JavaScript only through callbacks.
     */
    private static void runOnMainThread(Runnable r) {
        mHandler.post(r);
    }

    @ReactMethod
    public void share(final String title, final String desc, final String url, final String img, final int type, final Callback resultCallback) {
        // Shares a web link card: url is the target, title and desc are the text, and img is the
        // thumbnail source. Types outside 0 to 5 give null here, and that null goes straight to
        // isInstall.
        final SHARE_MEDIA sharePlat = getSharePlatform(type);
        if (UMShareAPI.get(mActivity).isInstall(mActivity, sharePlat)) {
            final UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(new UMImage(context, img));
            web.setDescription(desc);//描述
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // ShareAction opens platform UI, so it is built inside the posted runnable on
                    // the main thread.
                    new ShareAction(mActivity).setPlatform(sharePlat)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                resultCallback.invoke("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // The throwable's message is appended to the fixed prefix; a
                                // message X yields 分享失败：X.
                                resultCallback.invoke("分享失败：" + throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                resultCallback.invoke("取消分享");
                            }
                        }).share();
                }
            });
        } else {
            // The not-installed path answers at once, on the calling thread, without posting
            // anything.
            resultCallback.invoke("未检测到该软件");
        }
    }

    /***
     * 图片
     *
     * @param content 分享文字
     * @param type    分享平台
     * @param img     base64字符串
     */
    @ReactMethod
    public void imgShare(final String content, final String img, final int type, final Callback resultCallback) {
        // Shares a local image with text, decoding the string to a Bitmap before the install
        // check, so decoding happens even when the platform app is missing.
        Bitmap bitmap = ImageUtils.stringToBitmap(img);
        final SHARE_MEDIA sharePlat = getSharePlatform(type);
        if (UMShareAPI.get(mActivity).isInstall(mActivity, sharePlat)) {
            // UMImage wraps the decoded bitmap here, rather than a URL or path string as in
            // wbImgShare.
            final UMImage image = new UMImage(context, bitmap);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    new ShareAction(mActivity).setPlatform(sharePlat)
                        .withText(content)
                        .withMedia(image)
                        .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Only logs; the callback is left for result, error or cancel, which each
                        // invoke it once.
                        Log.e("RxRetrofit", "分享开始");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e("RxRetrofit", "分享成功");
                        resultCallback.invoke("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e("RxRetrofit", "分享失败：" + throwable.getMessage());
                        resultCallback.invoke("分享失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e("RxRetrofit", "取消分享");
                        resultCallback.invoke("取消分享");
                    }
                }).share();
            }
            });
        } else {
            // The log line and the callback carry the same not-installed text.
            Log.e("RxRetrofit", "未检测到该软件");
            resultCallback.invoke("未检测到该软件");
        }
    }

    /***
     *  网络图片
     * @param content 分享文字
     * @param bigImgUrl 大图
     * @param type        分享平台
     */
    @ReactMethod
    public void wbImgShare(final String content, final String bigImgUrl, final int type, final Callback resultCallback) {
        // Follows the same flow and callback outcomes as imgShare, but the image comes from the
        // bigImgUrl string passed to UMImage rather than from a decoded bitmap.
        final SHARE_MEDIA sharePlat = getSharePlatform(type);
        if (UMShareAPI.get(mActivity).isInstall(mActivity, sharePlat)) {
            final UMImage image = new UMImage(context, bigImgUrl);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    new ShareAction(mActivity).setPlatform(sharePlat)
                        .withText(content)
                        .withMedia(image)
                        .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e("RxRetrofit", "分享开始");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e("RxRetrofit", "分享成功");
                        resultCallback.invoke("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e("RxRetrofit", "分享失败：" + throwable.getMessage());
                        resultCallback.invoke("分享失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e("RxRetrofit", "取消分享");
                        resultCallback.invoke("取消分享");
                    }
                }).share();
            }
            });
        } else {
            Log.e("RxRetrofit", "未检测到该软件");
            resultCallback.invoke("未检测到该软件");
        }
    }

    /***
     *  小程序分享
     * @param title       分享主标题
     * @param content    分享概要内容
     * @param targetUrl    分享跳转地址
     * @param thumb        分享缩略图
     * @param path    小程序路径
     * @param username  小程序原始ID
     * @param type        分享平台
     */
    @ReactMethod
    public void minShare(String title, String content, String targetUrl, String thumb, String path, String username, final int type, final Callback callback) {
        // Sends a WeChat mini-program card through the WeChat SDK instead of ShareAction. The type
        // only picks which app's install state is checked; the request always targets
        // WXSceneSession.
        SHARE_MEDIA sharePlat = getSharePlatform(type);
        if (UMShareAPI.get(mActivity).isInstall(mActivity, sharePlat)) {
            // A new IWXAPI is created on every call with the app id given here.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            new UMMin(targetUrl);
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = targetUrl; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = username;// 小程序原始id
            miniProgramObj.path = path;//小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title; //小程序消息title
            msg.description = content; //小程序消息desc
            // The thumb is converted to bytes right here on the calling thread, since this method
            // posts nothing to the main thread.
            msg.thumbData = new UMImage(context, thumb).toByte(); //小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A millisecond suffix gives each request a distinct transaction tag.
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
            api.sendReq(req);
            Log.e("RxRetrofit", "分享成功");
            // Reports 分享成功 as soon as sendReq returns, without waiting for any outcome from
            // WeChat.
            callback.invoke("分享成功");
        } else {
            Log.e("RxRetrofit", "未检测到该软件");
            callback.invoke("未检测到该软件");
        }
    }

    /**
     * Appends the current millisecond count to type; with a count of 1234, miniProgram becomes
     * miniProgram1234. A null type yields the digits alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @ReactMethod
    public void authLogin(final int type, final Callback resultCallback) {
        // Runs Umeng OAuth for the platform. Success and not-installed pass one map carrying code
        // 0 or 3, while error passes 1 and the message, and cancel passes 2 and the action, as
        // separate callback arguments.
        final WritableMap map = new WritableNativeMap();
        final SHARE_MEDIA sharePlat = getSharePlatform(type);
        if (UMShareAPI.get(mActivity).isInstall(mActivity, sharePlat)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UMShareAPI.get(mActivity).doOauthVerify(mActivity, sharePlat, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                            map.putInt("code", 0);
                            // Map.get returns null for a missing key, and that null is what gets
                            // put into the result.
                            map.putString("openid", data.get("openid"));
                            map.putString("userId", data.get("uid"));
                            map.putString("accessToken", data.get("accessToken"));
                            resultCallback.invoke(map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            resultCallback.invoke(1, t.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            // Here the callback receives two plain arguments, not a map, so
                            // JavaScript must check the first argument's type.
                            resultCallback.invoke(2, action);
                        }
                    });
                }
            });
        } else {
            // Filled before any runnable is posted, so not-installed is reported synchronously.
            map.putInt("code", 3);
            resultCallback.invoke(map);
        }
    }

    // 授权登陆获取用户信息
    @ReactMethod
    public void authLogin1(final int type, final Callback resultCallback) {
        // Fetches the user's profile through getPlatformInfo. Unlike authLogin, every outcome is a
        // single map whose code is 0 for success, 1 for error, 2 for cancel or 3 when the app is
        // not installed.
        final WritableMap map = new WritableNativeMap();
        final SHARE_MEDIA sharePlat = getSharePlatform(type);
        if (UMShareAPI.get(mActivity).isInstall(mActivity, sharePlat)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, sharePlat, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                            // SDK keys are renamed for JavaScript: name to nickname, gender to
                            // sex, iconurl to headimgurl and uid to userId.
                            map.putInt("code", 0);
                            map.putString("openid", data.get("openid"));
                            map.putString("nickname", data.get("name"));
                            map.putString("sex", data.get("gender"));
                            map.putString("language", data.get("language"));
                            map.putString("city", data.get("city"));
                            map.putString("province", data.get("province"));
                            map.putString("country", data.get("country"));
                            map.putString("headimgurl", data.get("iconurl"));
                            map.putString("privilege", data.get("privilege"));
                            map.putString("userId", data.get("uid"));
                            map.putString("accessToken", data.get("accessToken"));
                            resultCallback.invoke(map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            map.putInt("code", 1);
                            // The error message is only logged after the callback; JavaScript
                            // receives just code 1.
                            resultCallback.invoke(map);
                            Log.e("--react-native-share--", "授权登录失败: " + t.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            // The cancel action value is logged but not put into the map.
                            map.putInt("code", 2);
                            resultCallback.invoke(map);
                            Log.e("--react-native-share--", "取消授权登录: " + action);
                        }
                    });
                }
            });
        } else {
            map.putInt("code", 3);
            resultCallback.invoke(map);
        }
    }

    @ReactMethod
    public void sinaLogin() {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to Umeng so that OAuth and share flows returning through
        // an activity result can finish; Umeng is looked up with mActivity, not with the activity
        // argument.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Maps the integer from JavaScript to a platform: 0 is QQ, 1 SINA, 2 WEIXIN, 3 WEIXIN_CIRCLE,
     * 4 QZONE and 5 FACEBOOK, so type 2 picks WEIXIN. Any other value, negatives included, returns
     * null.
     */
    private SHARE_MEDIA getSharePlatform(int type) {
        SHARE_MEDIA sharePlat;
        switch (type) {
            case 0:
                sharePlat = SHARE_MEDIA.QQ;
                break;
            case 1:
                sharePlat = SHARE_MEDIA.SINA;
                break;
            case 2:
                sharePlat = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                sharePlat = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 4:
                sharePlat = SHARE_MEDIA.QZONE;
                break;
            case 5:
                sharePlat = SHARE_MEDIA.FACEBOOK;
                break;
            default:
                sharePlat = null;
                break;
        }
        return sharePlat;
    }
}
