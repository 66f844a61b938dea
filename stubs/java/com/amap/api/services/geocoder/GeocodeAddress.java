/*
 * Stand-in for AMap search SDK's GeocodeAddress: one place found for a name.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final String province;
    private final String district;
    private final LatLonPoint latLonPoint;

    /**
     * Keeps only province, district and point, while AMap's address also carries city, adcode and
     * the full address text.
     */
    GeocodeAddress(String province, String district, LatLonPoint latLonPoint) {
        this.province = province;
        this.district = district;
        this.latLonPoint = latLonPoint;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
