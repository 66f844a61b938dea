/*
 * Stand-in for Umeng's SHARE_MEDIA (not served): the platforms the app shares to and signs in with,
 * each with the package of the app that serves it.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QZONE("com.tencent.mobileqq"),
    FACEBOOK("com.facebook.katana");

    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
