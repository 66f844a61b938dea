/*
 * The stand-in server's store API (part of the stand-in for the app's servers, see StandInServer): a
 * working replacement for the nearby-store campaign, kept in memory from data.json's items. Each
 * answer is the {"code","msg","sub_code","sub_msg","data"} object that goes under "Response", with
 * data shaped as the app's beans and screens read it (SearchItemBean rows, CircumSvmDetailBean's
 * location/danmu/shareInfo/shareCode, DanmuOrderBean's order, ...). Failures answer code 10002 with
 * the reason in sub_msg.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.response;

final class Campaign {

    /**
     * Marker of an image the check rejects, standing in for real content moderation: a picture that is
     * mostly pure red (average red above this, green and blue each below SENSITIVE_OTHER). Unlike text
     * in the file, the colour survives the app's decoding and recompressing of the photo.
     */
    static final int SENSITIVE_RED = 200;
    static final int SENSITIVE_OTHER = 60;

    private final JsonObject data;
    private final JsonArray items;
    private final String shareUrl;
    private final double radiusKm;
    private final int pageSize;
    private final Map<String, Integer> shares = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();

    Campaign(JsonObject data, String shareUrl) {
        this.data = data;
        this.items = data.getAsJsonArray("items").deepCopy();
        this.shareUrl = shareUrl;
        this.radiusKm = data.get("listRadiusKm").getAsDouble();
        this.pageSize = data.get("pageSize").getAsInt();
    }

    /** The answer for a store API path taking a JSON body, or null for a path it does not have. */
    synchronized JsonObject answer(String path, JsonObject body) {
        switch (path) {
            case "campaign/location/list.ctrl":
                return list(body);
            case "campaign/location/search.ctrl":
                return search(body);
            case "campaign/location/keywords.ctrl":
                JsonObject keywords = new JsonObject();
                keywords.add("searchKeywords", data.get("keywords").deepCopy());
                return response(OK, "成功", keywords);
            case "campaign/location/detail.ctrl":
                return detail(body);
            case "campaign/location/updateLikeNum.ctrl":
                return like(body);
            case "campaign/location/unlockTask.ctrl":
                return unlock(body);
            case "campaign/location/completeTask.ctrl":
                return complete(body);
            case "campaign/share/shareDetail.ctrl":
                return shareDetail(body);
            case "campaign/dot/shareAccount.ctrl":
                return shareAccount(body);
            case "order/place.ctrl":
                return placeOrder(body);
            case "order/pay.ctrl":
                return pay(body);
            case "svm/barrage/report.ctrl":
                return report(body);
            default:
                return null;
        }
    }

    /**
     * Items within listRadiusKm of the search point (slidLon/slidLat, else lon/lat) that are on the
     * request's channel, nearest first by distance from lon/lat (the user), one page of pageSize.
     */
    private JsonObject list(JsonObject body) {
        double[] user = point(body, "lat", "lon");
        double[] search = point(body, "slidLat", "slidLon");
        if (search == null) {
            search = user;
        }
        if (user == null) {
            user = search;
        }
        if (user == null) {
            return response(FAILED, "缺少经纬度", null);
        }
        String channel = text(body, "channel");
        int page = Math.max(1, number(body, "page", 1));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (onChannel(item, channel) && distanceKm(search, item) <= radiusKm) {
                found.add(item);
            }
        }
        JsonArray rows = rows(found, user);
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            pageRows.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", pageRows);
        return response(OK, "成功", answer);
    }

    /**
     * Items whose code, name, address or area (province, city, district, street) contains the
     * keywords, nearest first from lon/lat (or slidLon/slidLat when lon/lat are not sent).
     */
    private JsonObject search(JsonObject body) {
        String keywords = text(body, "keywords");
        if (keywords == null || keywords.trim().isEmpty()) {
            return response(FAILED, "搜索内容不能为空", null);
        }
        double[] from = point(body, "lat", "lon");
        if (from == null) {
            from = point(body, "slidLat", "slidLon");
        }
        if (from == null) {
            return response(FAILED, "缺少经纬度", null);
        }
        String key = keywords.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            for (String field : new String[]{"assetId", "name", "address", "province", "city", "district", "street", "remarkAddress"}) {
                String value = text(item, field);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(item);
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("search", rows(found, from));
        return response(OK, "成功", answer);
    }

    /** The item as a row (location) and its danmu by screen row (top, mid, bot). */
    private JsonObject detail(JsonObject body) {
        JsonObject item = item(text(body, "assetId"));
        if (item == null) {
            return response(FAILED, "点位不存在", null);
        }
        double[] from = point(body, "lat", "lon");
        JsonObject danmu = new JsonObject();
        JsonArray top = new JsonArray();
        JsonArray mid = new JsonArray();
        JsonArray bot = new JsonArray();
        for (JsonElement element : item.getAsJsonArray("danmu")) {
            String position = text(element.getAsJsonObject(), "position");
            ("1".equals(position) ? top : "3".equals(position) ? bot : mid).add(element.deepCopy());
        }
        danmu.add("top", top);
        danmu.add("mid", mid);
        danmu.add("bot", bot);
        JsonObject answer = new JsonObject();
        answer.add("location", row(item, from == null ? new double[]{item.get("lat").getAsDouble(), item.get("lon").getAsDouble()} : from));
        answer.add("danmu", danmu);
        return response(OK, "成功", answer);
    }

    /** Adds likeNum (the taps since the detail opened) to the item's count. */
    private JsonObject like(JsonObject body) {
        JsonObject item = item(text(body, "assetId"));
        int likes = number(body, "likeNum", 0);
        if (item == null) {
            return response(FAILED, "点位不存在", null);
        }
        if (likes <= 0) {
            return response(FAILED, "点赞数无效", null);
        }
        item.addProperty("likeNum", item.get("likeNum").getAsInt() + likes);
        return response(OK, "成功", null);
    }

    /** Starts a task that can be unlocked (status 1 to 3), from within the item's taskDistance. */
    private JsonObject unlock(JsonObject body) {
        JsonObject item = item(text(body, "assetId"));
        if (item == null) {
            return response(FAILED, "点位不存在", null);
        }
        JsonObject task = task(item, text(body, "taskKey"));
        if (task == null) {
            return response(FAILED, "任务不存在", null);
        }
        double[] from = point(body, "lat", "lon");
        if (from == null || distanceKm(from, item) > item.get("taskDistance").getAsDouble()) {
            return response(FAILED, "距离" + item.get("taskDistance").getAsString() + "公里内，才能解锁哦~", null);
        }
        if (task.get("status").getAsInt() != 1) {
            return response(FAILED, "任务暂不能解锁", null);
        }
        task.addProperty("status", 3);
        return response(OK, "成功", null);
    }

    /** Finishes a task in progress (status 3 to 4); the next waiting task of its item can then be unlocked. */
    private JsonObject complete(JsonObject body) {
        String key = text(body, "taskKey");
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject task = task(item, key);
            if (task == null) {
                continue;
            }
            if (task.get("status").getAsInt() != 3) {
                return response(FAILED, "任务未开始或已完成", null);
            }
            task.addProperty("status", 4);
            for (JsonElement next : item.getAsJsonArray("tasks")) {
                if (next.getAsJsonObject().get("status").getAsInt() == 2) {
                    next.getAsJsonObject().addProperty("status", 1);
                    break;
                }
            }
            return response(OK, "成功", null);
        }
        return response(FAILED, "任务不存在", null);
    }

    /**
     * Share texts for type 103 (the campaign), 1005 (a photo task) or 1006 (a product task), with a
     * new share code and a link on this server; taskKey 0 shares no particular task.
     */
    private JsonObject shareDetail(JsonObject body) {
        String type = text(body, "type");
        JsonObject template = type == null ? null : data.getAsJsonObject("share").getAsJsonObject(type);
        if (template == null) {
            return response(FAILED, "不支持的分享类型", null);
        }
        String key = text(body, "taskKey");
        if (key != null && !key.equals("0") && taskAnywhere(key) == null) {
            return response(FAILED, "任务不存在", null);
        }
        String code = "SC" + (100001 + shares.size());
        shares.put(code, 0);
        JsonObject shareInfo = template.deepCopy();
        shareInfo.addProperty("url", shareUrl + code);
        shareInfo.addProperty("shareCode", code);
        JsonObject answer = new JsonObject();
        answer.add("shareInfo", shareInfo);
        answer.addProperty("shareCode", code);
        return response(OK, "成功", answer);
    }

    /** Counts one share of a known share code. */
    private JsonObject shareAccount(JsonObject body) {
        String code = text(body, "shareCode");
        if (code == null || !shares.containsKey(code)) {
            return response(FAILED, "分享码无效", null);
        }
        shares.put(code, shares.get(code) + 1);
        return response(OK, "成功", null);
    }

    synchronized boolean isShareCode(String code) {
        return shares.containsKey(code);
    }

    /** An unpaid danmu order for the machines of barrage.svmIds, priced by their danmuPrice. */
    private JsonObject placeOrder(JsonObject body) {
        String account = text(body, "accountId");
        JsonObject barrage = body.has("barrage") && body.get("barrage").isJsonObject() ? body.getAsJsonObject("barrage") : null;
        if (account == null || account.isEmpty()) {
            return response(FAILED, "会员未登录", null);
        }
        String content = barrage == null ? null : text(barrage, "content");
        if (content == null || content.trim().isEmpty()) {
            return response(FAILED, "弹幕内容不能为空", null);
        }
        JsonArray ids = barrage.has("svmIds") && barrage.get("svmIds").isJsonArray() ? barrage.getAsJsonArray("svmIds") : new JsonArray();
        if (ids.size() == 0) {
            return response(FAILED, "请选择售货机", null);
        }
        double amount = 0;
        for (JsonElement id : ids) {
            JsonObject item = item(id.getAsString());
            if (item == null) {
                return response(FAILED, "售货机不存在：" + id.getAsString(), null);
            }
            amount += item.get("danmuPrice").getAsDouble();
        }
        String code = "DM" + (100001 + orders.size());
        JsonObject order = new JsonObject();
        order.addProperty("code", code);
        order.addProperty("accountId", account);
        order.addProperty("amount", amount);
        order.addProperty("status", "UNPAID");
        order.add("barrage", barrage.deepCopy());
        orders.put(code, order);
        JsonObject answer = new JsonObject();
        JsonObject shown = new JsonObject();
        shown.addProperty("code", code);
        answer.add("order", shown);
        return response(OK, "成功", answer);
    }

    /**
     * The payment of a known order for the app to hand to the channel's SDK: WeChat's pay parameters
     * as JSON for rmbTransactionMethod WEIXIN_MOBILE, else Alipay's order string. No channel reports
     * back to this server, so the order stays unpaid.
     */
    private JsonObject pay(JsonObject body) {
        JsonObject order = orders.get(text(body, "code"));
        if (order == null) {
            return response(FAILED, "订单不存在", null);
        }
        String code = order.get("code").getAsString();
        String amount = String.format(Locale.ROOT, "%.2f", order.get("amount").getAsDouble());
        String payment;
        if ("WEIXIN_MOBILE".equals(text(body, "rmbTransactionMethod"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "standin");
            wx.addProperty("partnerid", "standin");
            wx.addProperty("prepayid", code);
            wx.addProperty("noncestr", code + "-" + amount);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            // Unlike a WeChat Pay signature, which is computed from the fields with the merchant's
            // key, this sign is only the hex of the JSON text's Java hashCode, and appid and
            // partnerid are fixed words, so the WeChat SDK cannot pay with these parameters; only
            // prepayid and the amount inside noncestr come from the order.
            wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()));
            payment = wx.toString();
        } else {
            // Unlike an Alipay app-payment order string, this one carries no sign, sign_type,
            // charset or timestamp, and its app_id is a fixed word, so the Alipay SDK cannot pay
            // it; only out_trade_no and total_amount come from the order.
            payment = "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + code
                    + "\",\"total_amount\":\"" + amount + "\"}";
        }
        JsonObject shown = new JsonObject();
        shown.addProperty("code", code);
        shown.addProperty("payment", payment);
        JsonObject answer = new JsonObject();
        answer.add("order", shown);
        return response(OK, "成功", answer);
    }

    /** Accepts a report of a known danmu (barrageId is its code); the server records every body. */
    private JsonObject report(JsonObject body) {
        String barrageId = text(body, "barrageId");
        for (JsonElement element : items) {
            for (JsonElement danmu : element.getAsJsonObject().getAsJsonArray("danmu")) {
                if (danmu.getAsJsonObject().get("code").getAsString().equals(barrageId)) {
                    return response(OK, "举报成功", null);
                }
            }
        }
        return response(FAILED, "弹幕不存在", null);
    }

    /** The member of the session (empty strings for a guest) and the address the request came from. */
    JsonObject memberInfo(JsonObject member, String ip) {
        JsonObject shown = new JsonObject();
        shown.addProperty("mobileNumber", member == null ? "" : member.get("mobileNumber").getAsString());
        shown.addProperty("accountId", member == null ? "" : member.get("accountId").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("member", shown);
        answer.addProperty("ip", ip);
        return response(OK, "成功", answer);
    }

    /**
     * data true when the image passes, false when the picture in the upload (the first JPEG or PNG in
     * the multipart body) is mostly pure red (see SENSITIVE_RED).
     */
    JsonObject checkImage(byte[] upload) {
        if (upload.length == 0) {
            return response(FAILED, "未收到图片", null);
        }
        JsonObject answer = response(OK, "成功", null);
        answer.addProperty("data", !mostlyRed(picture(upload)));
        return answer;
    }

    /** The first JPEG (FF D8 FF) or PNG (89 'P' 'N' 'G') picture in the upload, or null. */
    private static BufferedImage picture(byte[] upload) {
        for (int i = 0; i + 3 < upload.length; i++) {
            boolean jpeg = (upload[i] & 0xFF) == 0xFF && (upload[i + 1] & 0xFF) == 0xD8 && (upload[i + 2] & 0xFF) == 0xFF;
            boolean png = (upload[i] & 0xFF) == 0x89 && upload[i + 1] == 'P' && upload[i + 2] == 'N' && upload[i + 3] == 'G';
            if (jpeg || png) {
                try {
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(upload, i, upload.length - i));
                    if (image != null) {
                        return image;
                    }
                } catch (IOException | RuntimeException e) {
                    // not a picture after all: look further
                }
            }
        }
        return null;
    }

    private static boolean mostlyRed(BufferedImage image) {
        if (image == null) {
            return false;
        }
        long r = 0, g = 0, b = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xFF;
                g += (rgb >> 8) & 0xFF;
                b += rgb & 0xFF;
            }
        }
        long n = (long) image.getWidth() * image.getHeight();
        return r / n > SENSITIVE_RED && g / n < SENSITIVE_OTHER && b / n < SENSITIVE_OTHER;
    }

    /** Rows for the items, nearest first from the point. */
    private JsonArray rows(List<JsonObject> found, double[] from) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : found) {
            rows.add(row(item, from));
        }
        rows.sort(Comparator.comparingDouble(row -> row.get("distance").getAsDouble()));
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /**
     * An item as SearchItemBean reads it, seen from a point: distance in km (two decimals), isOver10
     * (1 beyond 20 km, where the screen refuses navigation) and status: 1 navigate (no tasks), 2
     * explore (a task to unlock, too far), 3 unlock (within taskDistance), 4 a task in progress, 5
     * all tasks done.
     */
    private JsonObject row(JsonObject item, double[] from) {
        JsonObject row = item.deepCopy();
        row.remove("danmu");
        row.remove("channels");
        double km = Math.round(distanceKm(from, item) * 100) / 100.0;
        row.addProperty("distance", km);
        row.addProperty("isOver10", km > 20 ? 1 : 0);
        int status = 1;
        if (item.get("isTask").getAsInt() == 1) {
            boolean inProgress = false;
            boolean allDone = true;
            for (JsonElement task : item.getAsJsonArray("tasks")) {
                int taskStatus = task.getAsJsonObject().get("status").getAsInt();
                inProgress |= taskStatus == 3;
                allDone &= taskStatus == 4;
            }
            status = inProgress ? 4 : allDone ? 5 : km <= item.get("taskDistance").getAsDouble() ? 3 : 2;
        }
        row.addProperty("status", status);
        return row;
    }

    /** The item of an asset id; a machine's id ("HK: 880101") may also be given after its colon. */
    private JsonObject item(String assetId) {
        if (assetId == null) {
            return null;
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String id = item.get("assetId").getAsString();
            if (id.equals(assetId) || (id.contains(":") && id.substring(id.indexOf(':') + 1).trim().equals(assetId.trim()))) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject task(JsonObject item, String taskKey) {
        for (JsonElement task : item.getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("taskKey").getAsString().equals(taskKey)) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject taskAnywhere(String taskKey) {
        for (JsonElement element : items) {
            JsonObject task = task(element.getAsJsonObject(), taskKey);
            if (task != null) {
                return task;
            }
        }
        return null;
    }

    private static boolean onChannel(JsonObject item, String channel) {
        if (channel == null || !item.has("channels")) {
            return true;
        }
        for (JsonElement c : item.getAsJsonArray("channels")) {
            if (c.getAsString().equals(channel)) {
                return true;
            }
        }
        return false;
    }

    /** A string member, or null when it is missing, JSON null or the text "null". */
    static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return null;
        }
        String text = value.getAsString();
        return text.equals("null") ? null : text;
    }

    private static int number(JsonObject body, String name, int fallback) {
        try {
            String text = text(body, name);
            return text == null ? fallback : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** {lat, lon} from two members (numbers or numeric strings), or null when either is missing. */
    private static double[] point(JsonObject body, String latName, String lonName) {
        try {
            String lat = text(body, latName);
            String lon = text(body, lonName);
            return lat == null || lon == null ? null : new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distanceKm(double[] from, JsonObject item) {
        double lat = item.get("lat").getAsDouble();
        double lon = item.get("lon").getAsDouble();
        double dLat = Math.toRadians(lat - from[0]);
        double dLon = Math.toRadians(lon - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
