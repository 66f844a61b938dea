/*
 * Shares links and images through Umeng's ShareAction, and WeChat mini programs through the WeChat
 * SDK. Each method maps type to a platform with getSharePlatform and checks with UMShareAPI that
 * the platform's app is installed, or shows a toast instead. Umeng results go to one static
 * listener that only shows toasts, while the mini-program request has no result callback here.
 */
package com.vallator.hotkidclub.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bratevik.library.constants.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具：链接和图片经友盟分享，小程序经微信SDK分享。
 *
 * type 平台：0 QQ，1 微博，2 微信好友，3 微信朋友圈，4 QQ空间。
 */
public class ShareUtils {

    /**
     * One listener shared by all Umeng shares; onStart does nothing.
     */
    private static final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A throwable without a message appends the text "null".
            ToastUtils.showToast("分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast("取消分享");
        }
    };

    /**
     * 链接分享
     *
     * @param img 缩略图地址
     */
    public static void urlShare(String title, String desc, String url, String img, int type, Activity activity, Context context) {
        // A type outside 0–4 gives null, which is passed to isInstall as it is.
        SHARE_MEDIA sharePlat = getSharePlatform(type);
        if (UMShareAPI.get(activity).isInstall(activity, sharePlat)) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            // img is handed to UMImage as a string and becomes the link's thumbnail.
            web.setThumb(new UMImage(context, img));
            web.setDescription(desc);//描述
            new ShareAction(activity).setPlatform(sharePlat).withMedia(web).setCallback(shareListener).share();
        } else {
            ToastUtils.showToast("未检测到该软件");
        }
    }

    /**
     * 图片分享
     *
     * @param content 分享文字
     */
    public static void imageShare(String content, Bitmap bitmap, int type, Activity activity, Context context) {
        SHARE_MEDIA sharePlat = getSharePlatform(type);
        if (UMShareAPI.get(activity).isInstall(activity, sharePlat)) {
            // The text and the bitmap go out in a single share action.
            new ShareAction(activity).setPlatform(sharePlat).withText(content)
                    .withMedia(new UMImage(context, bitmap)).setCallback(shareListener).share();
        } else {
            ToastUtils.showToast("未检测到该软件");
        }
    }

    /**
     * 小程序分享，发到微信会话
     *
     * @param thumb    封面图片地址
     * @param path     小程序页面路径
     * @param userName 小程序原始id
     */
    public static void minShare(String title, String desc, String url, String thumb, String path, String userName, int type, Activity activity, Context context) {
        SHARE_MEDIA sharePlat = getSharePlatform(type);
        // Only the install check depends on type; the request below always targets a WeChat chat.
        if (UMShareAPI.get(activity).isInstall(activity, sharePlat)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_APPID);
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            miniProgramObj.userName = userName;// 小程序原始id
            miniProgramObj.path = path;//小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;
            msg.description = desc;
            msg.thumbData = new UMImage(context, thumb).toByte();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current milliseconds make the transaction tag differ between calls.
            req.transaction = "miniProgram" + System.currentTimeMillis();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;// 会话
            api.sendReq(req);
        } else {
            ToastUtils.showToast("未检测到该软件");
        }
    }

    /**
     * The mapping follows the type table in the class comment, and every other value returns null.
     */
    private static SHARE_MEDIA getSharePlatform(int type) {
        switch (type) {
            case 0:
                return SHARE_MEDIA.QQ;
            case 1:
                return SHARE_MEDIA.SINA;
            case 2:
                return SHARE_MEDIA.WEIXIN;
            case 3:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 4:
                return SHARE_MEDIA.QZONE;
            default:
                return null;
        }
    }
}
