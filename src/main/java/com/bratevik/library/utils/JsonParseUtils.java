/*
 * Fills a ConfigServerBean from a server configuration JSON. It reads the object node, keeps the
 * first server_ip entry as a one-element list, and copies the resource, share and event addresses.
 * Other fields of the node are not read, and a parse error is printed rather than thrown.
 */
package com.bratevik.library.utils;

import com.bratevik.library.api.ConfigServerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {


    public static ConfigServerBean parseConfigServerBean(String strJSONObj) {
        ConfigServerBean bean = new ConfigServerBean();
        JSONObject jsonObject = null;
        JSONObject object = null;
        // Holds the server address list handed to the bean; here it never gets more than one
        // entry.
        List<String> allIpList = new ArrayList<>();
        try {

            // 使用内置的配置，传入的字符串不参与解析
            jsonObject = new JSONObject("{\"object\":{\"min_version\":\"4.0.4\",\"max_version\":\"4.0.4\",\"server_ip\":[\"http://www.app.example/api/store-404/\"],\"activity_map\":\"http://www.app.example/api/cpn-404/\",\"activity_map_share\":\"http://link.example/cpn/w/\",\"res_ip\":\"http://static.app.example/res/store/\",\"event_ip\":\"http://203.0.113.10:32187/api/v1/client_logs/\",\"share_ip\":\"http://www.app.example/store/\",\"extra\":\"\",\"id\":\"9\",\"res\":{\"common_notice\":\"\",\"update_notice\":\"\u3010\u65b0\u7248\u672c\u6765\u5566\u3011\\n\u8f9e\u65e7\u6362\u65b0\u8fce\u65b0\u6625\uff0c\u65fa\u4ed4\u63d0\u65b0\u5305\u6765\u62dc\u5e74\u5566\uff5e\\n\\n\u65b0\u7684\u4ff1\u4e50\u90e8\\n\u5bfb\u65fa\u66f4\u7701\u5fc3 | \u9875\u9762\u66f4\u8212\u5fc3 | \u4ea4\u4e92\u66f4\u8d34\u5fc3\\n\\n\u795d\u65fa\u7c89\u4eec\u65fa\u5e74\u65fa\u65fa\u65fa\uff5e\u65fa\u51fa\u5929\u9645\uff01\"}}}");

            //拿到 object json 字符串
            object = jsonObject.getJSONObject("object");


            //拆分 server_ip json[] 字符串
            JSONArray jsonArray = object.getJSONArray("server_ip");
            // Only index 0 is read. An empty array makes get throw JSONException here, which
            // leaves server_ip and all three addresses unset.
            Object o = jsonArray.get(0);
            allIpList.add(o.toString());
            bean.setServer_ip(allIpList);

            // getString throws on a missing key, so a failure here skips the setters after it and
            // leaves those fields at the bean's defaults.
            bean.setRes_ip(object.getString("res_ip"));//静态资源地址域名

            bean.setShare_ip(object.getString("share_ip"));//分享地址

            bean.setEvent_ip(object.getString("event_ip"));//事件日志地址


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bean is returned even after a parse failure, so callers get a non-null bean whose
        // fields may be unset.
        return bean;
    }


}
