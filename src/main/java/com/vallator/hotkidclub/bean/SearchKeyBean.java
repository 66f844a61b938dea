/*
 * Serializable, so a place can travel in an Intent or Bundle; only province has a setter, and lat
 * and lon stay 0.0 until filled.
 */
package com.vallator.hotkidclub.bean;

import java.io.Serializable;

/**
 * A recommended search place: the name shown and the point the map moves to.
 */
public class SearchKeyBean implements Serializable {

    private String province;
    private double lat;
    private double lon;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
