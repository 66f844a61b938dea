/*
 * Holds shared string keys for stored settings and broadcast actions, plus URL templates whose %s
 * slots callers fill with String.format.
 */
package com.bratevik.library.constants;

import com.bratevik.library.utils.HttpUtils;

public class Constant {

    public static final String WX_APPID = "YOUR_WX_APP_ID";

    public static final String APP_CONFIG_DIR = "config";
    public static final String APP_SPFILE = "spconfig";

    public static final String TOKEN = "token";

    public static final String ACCOUNT_ID = "account_id";
    public static final String PASSWORD = "password";
    public static final String MOBILE_NUMBER = "mobile_number";

    public static final String APP_CONFIG_IS_FIRST_OPEN = "app_config_is_first_open";

    public static final String ACTION_REFRESH_MAP_STORE = "com.vallator.hotkidclub.action_refresh_map_store";
    public static final String ACTION_GO_LOGIN = "com.vallator.hotkidclub.action_go_login";

    public static final String GUIDED_ID_LIST = "guided_id_list";
    public static final String SELECTED_ALLI_ID_LIST = "selected_alli_id_list";

    //分享页--拓展团队活动页
    public static final String SHARE_DEVELOP_TEAM_LINK = HttpUtils.getUrl("/CEO/index.html?upStream=%s#/guide1");
    //分享页--分享店铺活动页
    public static final String SHARE_SHARE_STORE_LINK = HttpUtils.getUrl("/store/index.html?dealerCode=%s");
    //分享页--店铺首页
    public static final String SHARE_STORE_HOME_LINK = HttpUtils.getUrl("/store/index.html?dealerCode=%s");

    public static final String GLOBAL_MAP_URL = "http://dev.app.example/res/monopoly/map/xMPIWHab.png";

    /**
     * Fills the two %s slots of productDetailVideo in order, so getVideoPath("12", "7") puts 12 in
     * the first path segment and 7 in the second; it can read a field declared below because
     * static fields are set during class initialization, before any call.
     */
    public static String getVideoPath(String productId, String templateId) {
        return String.format(productDetailVideo, productId, templateId);
    }

    /**
     * Built once when the class initializes, like the share links above, so it keeps whatever
     * HttpUtils returned at that moment even if URL settings change later.
     */
    public static final String productDetailVideo = HttpUtils.getResPathUrl("/product/template/%s/%s");
}
