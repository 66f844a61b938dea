/*
 * Carries one response made of a status part (an int code plus msg, sub_msg and sub_code strings)
 * and a nested DataBean payload. DataBean groups three lists of Danmu under DanmuBean, a
 * SearchItemBean location, a ShareInfo block of strings and its own shareCode string. None of the
 * types holds logic: each getter returns the stored reference and each setter overwrites it.
 * Callers reach the payload by walking getData() and then the nested getters, checking for null at
 * each step.
 */
package com.vallator.hotkidclub.bean;

import com.vallator.hotkidclub.base.Danmu;

import java.util.List;

public class CircumSvmDetailBean {

    /**
     * Primitive int, so it reads 0 when never set, and a 0 can't be told apart from an unset code.
     */
    private int code;
    /**
     * Stays null until setData runs; callers must null-check it before reaching the danmu,
     * location or share fields.
     */
    private DataBean data;
    private String msg;
    /**
     * sub_msg and sub_code are independent strings; nothing here derives them from code or msg.
     */
    private String sub_msg;
    private String sub_code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSub_msg() {
        return sub_msg;
    }

    public void setSub_msg(String sub_msg) {
        this.sub_msg = sub_msg;
    }

    public String getSub_code() {
        return sub_code;
    }

    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload holder whose fields have no initializers, so each starts null and only its setter
     * fills it.
     */
    public static class DataBean {

        private DanmuBean danmu;
        /**
         * Written fully qualified although SearchItemBean lives in this same package, so the short
         * name would resolve to the same class.
         */
        private com.vallator.hotkidclub.bean.SearchItemBean location;
        private ShareInfo shareInfo;
        /**
         * This shareCode is separate from ShareInfo.shareCode; nothing copies one into the other,
         * so the two can differ.
         */
        private String shareCode;

        public DanmuBean getDanmu() {
            return danmu;
        }

        public void setDanmu(DanmuBean danmu) {
            this.danmu = danmu;
        }

        public com.vallator.hotkidclub.bean.SearchItemBean getLocation() {
            return location;
        }

        public void setLocation(com.vallator.hotkidclub.bean.SearchItemBean location) {
            this.location = location;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public String getShareCode() {
            return shareCode;
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }


        /**
         * Twelve plain string fields, each null until its setter runs; no getter trims, checks or
         * defaults a value.
         */
        public static class ShareInfo {
            private String title;
            private String content;
            private String imgName;
            private String url;
            private String weibuContent;
            private String copyContent;
            private String otherContent;
            private String shareCode;
            private String qqImageName;
            private String weiImageName;
            private String redirectIdMp;
            private String pageParamsMp;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImgName() {
                return imgName;
            }

            public void setImgName(String imgName) {
                this.imgName = imgName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getWeibuContent() {
                return weibuContent;
            }

            public void setWeibuContent(String weibuContent) {
                this.weibuContent = weibuContent;
            }

            public String getCopyContent() {
                return copyContent;
            }

            public void setCopyContent(String copyContent) {
                this.copyContent = copyContent;
            }

            public String getOtherContent() {
                return otherContent;
            }

            public void setOtherContent(String otherContent) {
                this.otherContent = otherContent;
            }

            public String getShareCode() {
                return shareCode;
            }

            public void setShareCode(String shareCode) {
                this.shareCode = shareCode;
            }

            public String getPageParamsMp() {
                return pageParamsMp;
            }

            public void setPageParamsMp(String pageParamsMp) {
                this.pageParamsMp = pageParamsMp;
            }

            public String getRedirectIdMp() {
                return redirectIdMp;
            }

            public void setRedirectIdMp(String redirectIdMp) {
                this.redirectIdMp = redirectIdMp;
            }

            public String getWeiImageName() {
                return weiImageName;
            }

            public void setWeiImageName(String weiImageName) {
                this.weiImageName = weiImageName;
            }

            public String getQqImageName() {
                return qqImageName;
            }

            public void setQqImageName(String qqImageName) {
                this.qqImageName = qqImageName;
            }
        }

        /**
         * Splits Danmu items into three lists named bot, mid and top. Any of them may be null, and
         * each getter hands back the stored list itself rather than a copy, so a caller that edits
         * the list changes the bean.
         */
        public static class DanmuBean {
            private List<Danmu> bot;
            private List<Danmu> mid;
            private List<Danmu> top;

            public List<Danmu> getTop() {
                return top;
            }

            public void setTop(List<Danmu> top) {
                this.top = top;
            }

            public List<Danmu> getBot() {
                return bot;
            }

            public void setBot(List<Danmu> bot) {
                this.bot = bot;
            }

            public List<Danmu> getMid() {
                return mid;
            }

            public void setMid(List<Danmu> mid) {
                this.mid = mid;
            }

        }
    }
}
