/*
 * Builds full URLs by prefixing a path with a base taken from HttpManager constants or a fixed
 * host. It also tags URLs that point at the current host with an Android channel query parameter.
 */
package com.bratevik.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bratevik.library.http.HttpManager;

public class HttpUtils {

    public static String getUrl(String url) {
        return getHost() + url;
    }

    //获取旧的
    public static String getOldUrl(String url) {
        return "http://dev.app.example/api/store-404/" + url;
    }

    public static String getResPathUrl(String url) {
        return HttpManager.RES_URL + url;
    }

    public static String getSharePathUrl(String url) {
        return HttpManager.SHARE_URL + url;
    }

    //获取旧的
    public static String getOldWWWUrl(String url) {
        return "http://www.app.example" + url;
    }

    public static String getVersionUrl(Context context, String url) {
        // Example: host H, version name 4.0.4 and path /x give H/4.0.4/x. The path is appended as
        // is, so its leading slash decides the separator.
        return getHost().concat("/").concat(DevicesUtils.getAppVersionName(context)).concat(url);
    }

    public static String getHost() {
        return HttpManager.BASE_URL;
    }


    public static String getAndroidUrl(String url) {
        // Only URLs that contain the base host are tagged. Null or empty input and URLs on other
        // hosts come back unchanged.
        if (!TextUtils.isEmpty(url)
                && url.contains(getHost())) {
            // A URL that already has a query gets &channel=android appended; otherwise
            // ?channel=android starts the query.
            if (url.contains("?")) {
                url = url.concat("&channel=android");
            } else {
                url = url.concat("?channel=android");
            }

        }
        return url;
    }

}
