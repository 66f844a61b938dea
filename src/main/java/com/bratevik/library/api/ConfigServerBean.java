/*
 * Plain data holder that Gson fills from the config-server JSON in HttpManager.setConfigServer,
 * matching each JSON key to the field of the same name, so the underscore names must stay as they
 * are for parsing to work. The nested ResBean holds the object found under the key res.
 * setConfigServer reads only server_ip, res_ip, event_ip and share_ip and copies them into
 * HttpManager's static URL fields; the other values are only held here for callers.
 */
package com.bratevik.library.api;

import java.util.List;

public class ConfigServerBean {

    /**
     * Kept as raw strings; nothing here parses or compares the versions.
     */
    private String min_version;
    private String max_version;
    private String id;
    /**
     * Copied into HttpManager.RES_URL by setConfigServer; it stays null if the key is absent from
     * the JSON.
     */
    private String res_ip;
    /**
     * Copied into HttpManager.EVENT_URL, just as share_ip goes to SHARE_URL.
     */
    private String event_ip;
    private String share_ip;
    private String extra;
    private ResBean res;
    private String activity_map;
    private String activity_map_share;
    /**
     * setConfigServer takes element 0 as HttpManager.BASE_URL, so an empty list throws
     * IndexOutOfBoundsException there and a missing key throws NullPointerException.
     */
    private List<String> server_ip;

    public String getMin_version() {
        return min_version;
    }

    public void setMin_version(String min_version) {
        this.min_version = min_version;
    }

    public String getMax_version() {
        return max_version;
    }

    public void setMax_version(String max_version) {
        this.max_version = max_version;
    }

    public String getActivity_map() {
        return activity_map;
    }

    public void setActivity_map(String activity_map) {
        this.activity_map = activity_map;
    }

    public String getActivity_map_share() {
        return activity_map_share;
    }

    public void setActivity_map_share(String activity_map_share) {
        this.activity_map_share = activity_map_share;
    }

    public String getRes_ip() {
        return res_ip;
    }

    public void setRes_ip(String res_ip) {
        this.res_ip = res_ip;
    }

    public String getEvent_ip() {
        return event_ip;
    }

    public void setEvent_ip(String event_ip) {
        this.event_ip = event_ip;
    }

    public String getShare_ip() {
        return share_ip;
    }

    public void setShare_ip(String share_ip) {
        this.share_ip = share_ip;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }


    public List<String> getServer_ip() {
        return server_ip;
    }

    public void setServer_ip(List<String> server_ip) {
        this.server_ip = server_ip;
    }

    /**
     * Mapped from the JSON object under the key res; all four values, including the two times, are
     * kept as unparsed strings.
     */
    public static class ResBean {

        private String common_notice;
        private String update_notice;
        private String map_active_time;
        private String map_close_time;

        public String getCommon_notice() {
            return common_notice;
        }

        public void setCommon_notice(String common_notice) {
            this.common_notice = common_notice;
        }

        public String getUpdate_notice() {
            return update_notice;
        }

        public void setUpdate_notice(String update_notice) {
            this.update_notice = update_notice;
        }

        public String getMap_active_time() {
            return map_active_time;
        }

        public void setMap_active_time(String map_active_time) {
            this.map_active_time = map_active_time;
        }

        public String getMap_close_time() {
            return map_close_time;
        }

        public void setMap_close_time(String map_close_time) {
            this.map_close_time = map_close_time;
        }
    }
}
