/*
 * Records analytics events for the nearby-store, store-search and beginner-guide screens and posts
 * each one on a background thread. Each static reporter builds a JSON attribute object for one
 * user action and passes its text to getPostJson. getPostJson wraps it with customer and location
 * blocks, signs the bundle with an MD5 of a concatenated string and sends it through XhttpUtils.
 * Shared state lives in the static EventData instance: setLocationData, setAddressData and
 * storeActivityonCreate create it when it is absent and fill identity and address fields. Later
 * reporters read the point id and type that cilickMarke or cilickxqButton stored. sendEvent
 * separately pushes events to React Native JavaScript through reactContext.
 */
package com.vallator.hotkidclub.utils;

import android.content.Context;
import android.util.Log;

import com.bratevik.library.http.HttpManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.vallator.hotkidclub.bean.SearchItemBean;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点事件上报工具类
 */

public final class EventUtils {
    /**
     * Log tag for the signature, request body and response that getPostJson writes.
     */
    private static final String EVENTPOST = "EventPost";
    /**
     * Path appended to XhttpUtils.BASE_URL by shareEvent; getPostJson posts to
     * HttpManager.EVENT_URL instead.
     */
    private static final String SHAREEVENTURL = "/campaign/dot/shareAccount.ctrl";
    /**
     * Must be assigned before sendEvent runs, because sendEvent dereferences it without a check.
     */
    public static ReactContext reactContext;//发送消息的入口
    /**
     * One process-wide store shared by every reporter and by getPostJson's worker threads. It is
     * created lazily only by setLocationData, setAddressData and storeActivityonCreate, so one of
     * those must run before any reporter that reads it.
     */
    public static EventData eventData;//保存全局变量

    public static void sendEvent(String eventName, WritableMap params) {
        // Emits through the RCTDeviceEventEmitter JS module, so JavaScript listeners subscribed to
        // eventName receive params; no thread switch is made here.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);

    }

    /***
     * 构建上报时间戳
     */
    public static String getISO8601Timestamp(Date date) {
        // Output is always UTC with a literal Z and milliseconds: a local time of 14:05:09.007 in
        // a UTC+8 zone is written as T06:05:09.007Z.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter is built on every call, so callers on different threads never share a
        // SimpleDateFormat, which is not thread-safe.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(tz);
        return df.format(date);
    }

    /***
     * 构建公用上报参数
     */
    public static void setLocationData(String location) {
        // Lazy creation; the same check appears in setAddressData and storeActivityonCreate.
        if (eventData == null) {
            eventData = new EventData();
        }
        // EventData.setLocation keeps only the first non-null value, so later calls with a new
        // position leave the stored one unchanged.
        eventData.setLocation(location);
    }

    /***
     * 构建详细位置
     */
    public static void setAddressData(String country, String province, String city, String district, String street, String adcode, String addre) {
        if (eventData == null) {
            eventData = new EventData();
        }
        // Country, province, city, district, street and adcode are overwritten on each call. The
        // address keeps its first non-null value, and of these fields only the address reaches the
        // request built in getPostJson.
        eventData.setCountry(country);
        eventData.setProvince(province);
        eventData.setCity(city);
        eventData.setDistrict(district);
        eventData.setStreet(street);
        eventData.setAdcode(adcode);
        eventData.setAddress(addre);
    }

    /***
     * 标签：周边列表搜索页
     * 周边列表搜索页
     * 进入时间
     * */
    public static void CircumSearchonCreate(Context context) {
        // Page-view on entering the search page. CircumSearchFinish reports under the same aid,
        // and the two are told apart only by which time key is present.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");//渠道值
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", "周边门店搜索页");
            jsonObject.put("进入时间", getISO8601Timestamp(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("页面浏览", context, jsonObject.toString());
    }

    /***
     * 标签：周边列表搜索页
     * 周边列表搜索页
     * 离开时间
     * */
    public static void CircumSearchFinish(Context context) {
        // Leaving counterpart of CircumSearchonCreate, with the leave-time key in place of the
        // enter-time key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");//渠道值
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", "周边门店搜索页");
            jsonObject.put("离开时间", getISO8601Timestamp(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("页面浏览", context, jsonObject.toString());
    }

    /***
     *周边列表搜索页
     * 搜索
     * 是否回车
     * */
    public static void editorAction(Context context, String content) {
        // Marks in the shared store that the search came from the enter key, then reports the text
        // with the search type fixed to keyword. eventData must already exist.
        eventData.setIsEditorAction("是");//主动回车属于搜索
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");//渠道值
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", "周边门店搜索页");
            jsonObject.put("搜索内容", content);
            jsonObject.put("搜索类型", "搜索词");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("搜索", context, jsonObject.toString());
    }

    /***
     * 标签：周边门店页
     * 周边门店页
     * 进入时间
     * */
    public static void storeActivityonCreate(Context context, String ip, String accountID, String phoneNum) {
        // This is where ip, account id and phone number enter the shared store. getPostJson uses
        // the phone number to decide whether to fill the location block, and the account id as
        // hkc_id.
        if (eventData == null) {
            eventData = new EventData();
        }
        eventData.setIPadress(ip);
        eventData.setAccountId(accountID);
        eventData.setPhoneNum(phoneNum);
        // The stored enter time and the one reported below come from two Date objects, so they can
        // differ by a few milliseconds.
        eventData.setStoreActivityonCreateTime(getISO8601Timestamp(new Date()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");//渠道值
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", "周边门店页");
            jsonObject.put("进入时间", getISO8601Timestamp(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("页面浏览", context, jsonObject.toString());
    }

    /***
     *周边门店页
     *周边门店页
     * 离开时间
     * */
    public static void storeActivityFinish(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");//渠道值
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", "周边门店页");
            jsonObject.put("离开时间", getISO8601Timestamp(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("页面浏览", context, jsonObject.toString());
    }

    /***
     *周边门店详情页
     *关闭按钮
     * 按钮名称
     * */
    public static void cilickButton(Context context, String buttonName, int postion) {
        // Page name: the close button maps to the detail page. Otherwise postion 0 gives the store
        // page and any other value gives the search page; for example postion 3 gives the search
        // page.
        String accident;//不同页面点击逻辑不同
        // buttonName must be non-null, since equals is called on it.
        if (buttonName.equals("关闭")) {//关闭详情页的按钮
            accident = "周边门店详情页";
        } else {
            if (postion == 0) {
                accident = "周边门店页";
            } else {
                accident = "周边门店搜索页";
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");//渠道值
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", accident);
            jsonObject.put("按钮名称", buttonName);
            jsonObject.put("跳转渠道", "固定跳转");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("按钮点击", context, jsonObject.toString());
    }

    /***
     *周边门店搜索页
     * 下拉框、周边门店页
     * 点击列表项
     *  按钮名称
     *  识别值
     * */
    public static void cilickxqButton(Context context, SearchItemBean bean, int postion) {
        // Makes this bean's asset id the current point, which shareTask, completeTask, openNav,
        // closeNav, clickLike and openMini report. makerType is not changed here, so it keeps
        // whatever cilickMarke last stored.
        eventData.setMakerAssetId(bean.getAssetId());
        // The default covers any postion outside 0 to 2; for example 5 maps to the search page,
        // the same page as 2.
        String accident = "周边门店搜索页";
        if (postion == 0) {
            accident = "周边门店页";
        } else if (postion == 1) {
            accident = "周边门店详情页";
        } else if (postion == 2) {
            accident = "周边门店搜索页";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");//渠道值
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", accident);
            jsonObject.put("按钮名称", "去看看");
            jsonObject.put("跳转渠道", "固定跳转");
            jsonObject.put("识别值", bean.getAssetId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("按钮点击", context, jsonObject.toString());
    }

    /***
     *周边门店页
     * 点击点位
     * 按钮名称、识别值
     * */
    public static void cilickMarke(Context context, SearchItemBean bean) {
        JSONObject jsonObject = new JSONObject();
        String buttonName = "支持售货机代金券";
        eventData.setMakerAssetId(bean.getAssetId());
        // Type 1 is labelled as a vending machine and every other value as a theme store. The id
        // and label are stored for the follow-up task and navigation events.
        eventData.setMakerType(bean.getType() == 1 ? "自动售货机" : "主题门店");
        try {
            if (bean.getType() != 1) {
                bean.getAssetId();
                bean.getPaymentPromotion().equals("2");
            }
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", "周边门店页");
            // The button name is the same fixed text whatever the point type.
            jsonObject.put("按钮名称", buttonName);
            jsonObject.put("识别值", bean.getAssetId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("按钮点击", context, jsonObject.toString());
    }

    /***
     * 标签：周边门店页
     * 周边点位参与神秘任务
     * 参与渠道
     * 点位编号
     * 点位类型
     * */
    public static void unlockTask(Context context, SearchItemBean bean) {
        // Reads id and type straight from the bean and leaves the shared store untouched, unlike
        // cilickMarke.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("点位编号", bean.getAssetId());
            jsonObject.put("点位类型", bean.getType() == 1 ? "自动售货机" : "主题门店");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("周边点位参与神秘任务", context, jsonObject.toString());
    }

    /***
     * 周边点位分享神秘任务
     * 参与渠道
     * 点位编号
     * 点位类型
     * 分享类型
     * */
    public static void shareTask(Context context, String share) {
        // Reports the point stored by the last cilickMarke or cilickxqButton, together with the
        // caller's share type.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("点位编号", eventData.getMakerAssetId());
            jsonObject.put("点位类型", eventData.getMakerType());
            jsonObject.put("分享类型", share);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("周边点位分享神秘任务", context, jsonObject.toString());
    }

    /***
     * 周边点位完成神秘任务
     * 参与渠道
     * 点位编号
     * 点位类型
     * */
    public static void completeTask(Context context) {
        // Reports the stored point only; no time is included.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("点位编号", eventData.getMakerAssetId());
            jsonObject.put("点位类型", eventData.getMakerType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("周边点位完成神秘任务", context, jsonObject.toString());
    }

    /***
     * 周边点位使用导航
     * 参与渠道
     * 点位编号
     * 点位类型
     * 开始导航时间
     * */
    public static void openNav(Context context) {
        // Start time and flag are stored so closeNav can pair its report with this one. The stored
        // time and the time sent below come from separate Date objects.
        eventData.setOpenNavTiem(getISO8601Timestamp(new Date()));
        eventData.setOpenNav(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("点位编号", eventData.getMakerAssetId());
            jsonObject.put("点位类型", eventData.getMakerType());
            jsonObject.put("开始导航时间", getISO8601Timestamp(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("周边点位使用导航", context, jsonObject.toString());
    }

    /***
     * 周边点位结束导航
     * 参与渠道
     * 点位编号
     * 点位类型
     * 开始导航时间
     * 结束导航时间
     * */
    public static void closeNav(Context context) {
        // Reports only after an openNav. Clearing the flag afterwards means a second closeNav
        // without a new openNav sends nothing.
        if (eventData.getOpenNav()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("参与渠道", "APP-Android");
                jsonObject.put("点位编号", eventData.getMakerAssetId());
                jsonObject.put("点位类型", eventData.getMakerType());
                // Carries the start time stored by openNav, not a new one.
                jsonObject.put("开始导航时间", eventData.getOpenNavTiem());
                jsonObject.put("结束导航时间", getISO8601Timestamp(new Date()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getPostJson("周边点位结束导航", context, jsonObject.toString());
            eventData.setOpenNav(false);
        }
    }

    /******
     * 周边点位参与新手引导
     * 参与渠道
     * 开始引导时间
     */
    public static void ydonCreate(Context context) {
        // Stored so closeyd can report the guide's start time.
        eventData.setYdonCreateTime(getISO8601Timestamp(new Date()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("开始引导时间", getISO8601Timestamp(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("周边点位参与新手引导", context, jsonObject.toString());
    }

    /******
     * 周边点位离开新手引导
     * 参与渠道
     * 开始引导时间
     * 结束引导时间
     * 是否跳过引导
     */
    public static void closeyd(Context context, String skip) {//离开新手引导,skip=是为跳过，skip=否为新手引导结束
        // skip is passed through as given. If ydonCreate never ran, the start time is null, and
        // org.json's put drops the start-time key rather than sending a null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("开始引导时间", eventData.getYdonCreateTime());
            jsonObject.put("结束引导时间", getISO8601Timestamp(new Date()));
            jsonObject.put("是否跳过引导", skip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("周边点位离开新手引导", context, jsonObject.toString());
    }

    /***********
     * 小程序跳转按钮点击，assetID为空时使用当前点位编号
     * */
    public static void openMini(Context context, String name, String accident, String assetID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("adid", "register-link-hkc_app-click-p7");
            jsonObject.put("项目名称", "旺仔俱乐部");
            jsonObject.put("页面名称", accident);
            // Only a null assetID falls back to the stored point; any other value is sent as
            // given.
            jsonObject.put("识别值", assetID == null ? eventData.getMakerAssetId() : assetID);
            jsonObject.put("按钮名称", name);
            jsonObject.put("跳转渠道", "固定跳转");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("按钮点击", context, jsonObject.toString());
    }

    /***
     *点击喜欢:
     * 点位编号
     * 点位类型
     * 点击喜欢时间
     * */
    public static void clickLike(Context context) {
        // Uses the stored point plus the current time as the like time.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("参与渠道", "APP-Android");
            jsonObject.put("点位编号", eventData.getMakerAssetId());
            jsonObject.put("点位类型", eventData.getMakerType());
            jsonObject.put("点击喜欢时间", getISO8601Timestamp(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPostJson("周边点位点击喜欢", context, jsonObject.toString());
    }

    /****
     * 上报网络请求
     * @param aid 标签
     * @param context 据此构建设备信息
     * @param a_attrs json数据
     *
     */
    public static void getPostJson(String aid, Context context, String a_attrs) {
        // Each report runs on its own new thread and is fire-and-forget: nothing is returned,
        // every exception is caught and printed, and a failed report is not retried.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 需要http请求的地址
                String url = HttpManager.EVENT_URL;
                // 请求参数
                JSONObject jsonObject = new JSONObject();
                JSONObject customer = new JSONObject();
                JSONObject location = new JSONObject();
                try {
                    // The attribute text is parsed back into an object so it nests as JSON in the
                    // body. Text that fails to parse throws JSONException, and the report is
                    // dropped.
                    JSONObject jsonAttr = new JSONObject(a_attrs);
                    // The location block is filled only when the stored phone number is non-empty;
                    // otherwise it is sent as an empty object. The coordinates are wrapped in
                    // parentheses, so a stored value lng,lat is sent as (lng,lat).
                    if (!eventData.getPhoneNum().equals("")) {//上传地址详情条件
                        location.put("ip", eventData.getIPadress());
                        location.put("location", "(" + eventData.getLocation() + ")");
                        location.put("address", eventData.getAddress());
                    }
                    // The device id is computed from the caller's context on this worker thread.
                    customer.put("hkc_id", eventData.getAccountId());
                    customer.put("device_id", DeviceIdUtils.getDeviceId(context));
                    //sign签名
                    XhttpUtils.getInstance();
                    // The signed string lists its fields in a fixed alphabetical order, each
                    // followed by an ampersand. It uses the caller's raw a_attrs text rather than
                    // jsonAttr re-serialized, and wraps aid in double quotes. For example, aid 搜索
                    // contributes aid="搜索"&. Changing order, quoting or serialization changes the
                    // digest.
                    String sign_str = "";
                    sign_str += "a_attrs=" + a_attrs + "&";
                    sign_str += "aid=" + "\"" + aid + "\"" + "&";
                    sign_str += "customer=" + customer.toString() + "&";
                    sign_str += "location=" + location.toString() + "&";
                    //不同环境不同pid
                    if (XhttpUtils.BASE_URL.contains("www")) {
                        sign_str += "pid=101|YOUR_SIGN_SECRET";
                    } else {
                        sign_str += "pid=100|YOUR_TEST_SIGN_SECRET";
                    }
                    // The digest from XhttpUtils.md5 is upper-cased before it is logged and sent
                    // as sign.
                    String sign_data = XhttpUtils.md5(sign_str).toUpperCase();
                    Log.d(EVENTPOST, "singStrtoUpperCase:" + sign_data);
                    //不同环境不同pid
                    if (XhttpUtils.BASE_URL.contains("www")) {
                        // The numeric pid in the body must match the pid that was signed above.
                        jsonObject.put("pid", 101);
                    } else {
                        jsonObject.put("pid", 100);
                    }
                    jsonObject.put("a_attrs", jsonAttr);
                    jsonObject.put("aid", aid);
                    jsonObject.put("customer", customer);
                    jsonObject.put("location", location);
                    jsonObject.put("sign", sign_data);
                    // The response string is only logged; the caller never sees it.
                    String data = XhttpUtils.event(url, jsonObject.toString());
                    Log.d(EVENTPOST, "json:" + jsonObject.toString());
                    Log.d(EVENTPOST, "response:" + data);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();//单独线程上报数据
    }

    /***
     * 周边点位分享记录
     * @param shareCode 分享码
     * @param shareChannel 分享渠道
     */
    public static void shareEvent(String shareCode, String shareChannel) {
        // Independent of eventData and the signing scheme. It needs no context and sends a fixed
        // share type of 1 along with the code and channel.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 需要http请求的地址
                XhttpUtils.getInstance();
                // Posts to the shareAccount path under BASE_URL rather than to the event endpoint.
                String url = XhttpUtils.BASE_URL + SHAREEVENTURL;
                // 请求参数
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("shareType", 1);
                    jsonObject.put("shareCode", shareCode);
                    jsonObject.put("joinChannel", "APP-ANDROID");
                    jsonObject.put("adid", "register-link-hkc_app-click-p7");
                    jsonObject.put("shareChannel", shareChannel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The response is ignored. If a put failed, the partially filled object is still
                // posted.
                XhttpUtils.mHttpPost(url, jsonObject);

            }
        });
        thread.start();
    }

    /**
     * 保存需要设备上报的变量
     **/
    public static class EventData {
        /**
         * Starts false, so a closeNav before any openNav sends nothing.
         */
        private Boolean isOpenNav = false;
        private String IPadress;
        private String accountId;
        private String phoneNum;
        private String location;//逆地址解析经度和纬度
        private String country;//逆地址国家
        private String province;//逆地址省
        private String city;//逆地址城市
        private String district;//逆地址区县
        private String street;//逆地址街道
        private String adcode;//逆地址adcode
        private String address;//逆地址详细地址
        private String searchActivityonCreateTime;
        /**
         * Set by storeActivityonCreate when the store page opens.
         */
        private String storeActivityonCreateTime;
        private String isEditorAction;
        /**
         * Written by openNav and read by closeNav as the navigation start time.
         */
        private String openNavTiem;
        /**
         * Written by cilickMarke and cilickxqButton; read by the task, navigation, like and
         * openMini reports.
         */
        private String makerAssetId;//点位编号
        private String makerType;//点位类型
        /**
         * Written by ydonCreate and read by closeyd.
         */
        private String ydonCreateTime;


        public String getIPadress() {
            return IPadress;
        }

        public void setIPadress(String IPadress) {
            this.IPadress = IPadress;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getMakerType() {
            return makerType;
        }

        public void setMakerType(String makerType) {
            this.makerType = makerType;
        }

        public String getMakerAssetId() {
            return makerAssetId;
        }

        public void setMakerAssetId(String makerAssetId) {
            this.makerAssetId = makerAssetId;
        }

        public String getSearchActivityonCreateTime() {
            return searchActivityonCreateTime;
        }

        public void setSearchActivityonCreateTime(String searchActivityonCreateTime) {
            this.searchActivityonCreateTime = searchActivityonCreateTime;
        }

        public String getStoreActivityonCreateTime() {
            return storeActivityonCreateTime;
        }

        public void setStoreActivityonCreateTime(String storeActivityonCreateTime) {
            this.storeActivityonCreateTime = storeActivityonCreateTime;
        }

        public String getIsEditorAction() {
            return isEditorAction;
        }

        public void setIsEditorAction(String isEditorAction) {
            this.isEditorAction = isEditorAction;
        }

        public String getOpenNavTiem() {
            return openNavTiem;
        }

        public void setOpenNavTiem(String openNavTiem) {
            this.openNavTiem = openNavTiem;
        }

        public Boolean getOpenNav() {
            return isOpenNav;
        }

        public void setOpenNav(Boolean openNav) {
            isOpenNav = openNav;
        }

        public String getYdonCreateTime() {
            return ydonCreateTime;
        }

        public void setYdonCreateTime(String ydonCreateTime) {
            this.ydonCreateTime = ydonCreateTime;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            // Write-once: setLocation("a") followed by setLocation("b") leaves "a". A null passed
            // while the field is unset leaves it unset, so a later non-null value still takes
            // effect.
            if (this.location == null) {
                this.location = location;
            }
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            // Same write-once rule as location, while the other address parts set alongside it are
            // overwritten on every call.
            if (this.address == null) {
                this.address = address;
            }
        }

    }

}
