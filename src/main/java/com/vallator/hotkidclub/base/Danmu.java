/*
 * A plain bean for one danmu; memberKey has only a getter, so only code that writes fields
 * directly can fill it, and otherwise it reads 0.
 */
package com.vallator.hotkidclub.base;

/**
 * One danmu shown on a point, as the detail answer lists it in its top, mid and bot rows.
 */
public class Danmu {

    private String code;
    private int memberKey;
    private String position;
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMemberKey() {
        return memberKey;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
