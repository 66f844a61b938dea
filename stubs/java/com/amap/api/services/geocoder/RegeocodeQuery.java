/*
 * Stand-in for AMap search SDK's RegeocodeQuery: a point to name, a radius in metres and the
 * coordinate system of the point (GeocodeSearch.AMAP or GeocodeSearch.GPS).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    /** The radius and the coordinate system do not change which place the table names. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    /**
     * Package-private here, while AMap's getter is public.
     */
    LatLonPoint getPoint() {
        return point;
    }
}
