/*
 * Asks the installed WeChat app, through its open SDK, to open a mini program page. It creates an
 * IWXAPI for Constant.WX_APPID, fills a launch request with the program's id and page path, and
 * sends it; the answer comes back to WeChat's own callback, not to this method.
 */
package com.vallator.hotkidclub.utils;

import android.content.Context;

import com.bratevik.library.constants.Constant;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信相关工具
 */
public class WxUtils {

    /**
     * 打开微信小程序
     *
     * @param path     小程序页面路径
     * @param userName 小程序原始id
     */
    public void launchMiniProgram(Context context, String path, String userName) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_APPID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // The release type opens the published mini program rather than a test or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }
}
