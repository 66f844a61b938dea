/*
 * Stand-in for AMap search SDK's RegeocodeAddress: the address found at a point. Outside the place
 * table every part is an empty string, as the SDK answers for a point it cannot name.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String adCode;

    RegeocodeAddress(String country, String province, String city, String district, String township, String adCode) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.adCode = adCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAdCode() {
        return adCode;
    }

    /** Province, city (when it differs from the province), district and township in one line. */
    public String getFormatAddress() {
        // Built only from table fields, so unlike AMap's formatted address it has no street or
        // house number.
        return province + (city.equals(province) ? "" : city) + district + township;
    }
}
