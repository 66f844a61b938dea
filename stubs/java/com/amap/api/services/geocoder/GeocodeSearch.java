/*
 * Stand-in for AMap search SDK's GeocodeSearch (its server cannot be reached here): geocodes place
 * names and reverse-geocodes points from the place table places.json beside it (provinces, cities and
 * districts with their centre points). As with the SDK, a query returns at once and its answer
 * reaches the listener later on the main looper, with result code 1000 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** AMap's own (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";
    /** Raw GPS (WGS-84) coordinates. */
    public static final String GPS = "gps";

    private static final int SUCCESS = AMapException.CODE_AMAP_SUCCESS;
    /** A point farther than this from every district centre of the table gets an empty address. */
    private static final double MAX_REGEOCODE_KM = 30;

    private static PlaceTable table;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) throws AMapException {
        if (!ServiceSettings.isPrivacyAgreed()) {
            throw new AMapException("隐私合规校验失败：请先调用 ServiceSettings.updatePrivacyShow 与 updatePrivacyAgree");
        }
        placeTable();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        // The table lookup runs on the caller's thread before this returns, and only the delivery
        // to the listener is deferred, while AMap does the search in the background.
        final GeocodeResult result = new GeocodeResult(query, geocode(query));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, SUCCESS);
                }
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(regeocode(query.getPoint()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, SUCCESS);
                }
            }
        });
    }

    /**
     * Districts, then cities, then provinces whose name matches, within the query's city when it
     * names one. A name matches with or without its last character (区, 市, 省, 县), so "朝阳" finds
     * 朝阳区. An empty name stands for the query's city itself.
     */
    private static List<GeocodeAddress> geocode(GeocodeQuery query) {
        // Names match only by exact text or text minus its last character, against this table's
        // provinces, cities and districts, so streets and landmarks that AMap's search would find
        // give an empty list here.
        String city = query.getCity() == null ? "" : query.getCity().trim();
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        if (name.isEmpty()) {
            name = city;
        }
        List<GeocodeAddress> districts = new ArrayList<>();
        List<GeocodeAddress> cities = new ArrayList<>();
        List<GeocodeAddress> provinces = new ArrayList<>();
        if (name.isEmpty()) {
            return districts;
        }
        for (Province p : placeTable().provinces) {
            // A municipality is also its own city: the city's entry stands for both.
            boolean ownCity = false;
            for (City c : p.cities) {
                ownCity |= c.name.equals(p.name);
            }
            if (!ownCity && sameName(name, p.name) && (city.isEmpty() || sameName(city, p.name))) {
                provinces.add(new GeocodeAddress(p.name, "", new LatLonPoint(p.lat, p.lon)));
            }
            for (City c : p.cities) {
                boolean inCity = city.isEmpty() || sameName(city, c.name) || city.equals(c.adcode) || city.equals(c.citycode);
                if (!inCity) {
                    continue;
                }
                if (sameName(name, c.name)) {
                    cities.add(new GeocodeAddress(p.name, "", new LatLonPoint(c.lat, c.lon)));
                }
                for (Place d : c.districts) {
                    if (sameName(name, d.name) || name.equals(d.adcode)) {
                        districts.add(new GeocodeAddress(p.name, d.name, new LatLonPoint(d.lat, d.lon)));
                    }
                }
            }
        }
        districts.addAll(cities);
        districts.addAll(provinces);
        return districts;
    }

    /** The district whose centre is nearest the point, unless it is farther than MAX_REGEOCODE_KM. */
    private static RegeocodeAddress regeocode(LatLonPoint point) {
        PlaceTable t = placeTable();
        Province bestProvince = null;
        City bestCity = null;
        Place best = null;
        double bestKm = Double.MAX_VALUE;
        for (Province p : t.provinces) {
            for (City c : p.cities) {
                for (Place d : c.districts) {
                    double km = distanceKm(point.getLatitude(), point.getLongitude(), d.lat, d.lon);
                    if (km < bestKm) {
                        bestKm = km;
                        bestProvince = p;
                        bestCity = c;
                        best = d;
                    }
                }
            }
        }
        if (best == null || bestKm > MAX_REGEOCODE_KM) {
            return new RegeocodeAddress("", "", "", "", "", "");
        }
        return new RegeocodeAddress(t.country, bestProvince.name, bestCity.name, best.name, best.township, best.adcode);
    }

    private static boolean sameName(String asked, String name) {
        return asked.equals(name) || (name.length() > 2 && asked.equals(name.substring(0, name.length() - 1)));
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static synchronized PlaceTable placeTable() {
        if (table == null) {
            try (Reader reader = new InputStreamReader(GeocodeSearch.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
                table = new Gson().fromJson(reader, PlaceTable.class);
            } catch (Exception e) {
                throw new IllegalStateException("place table places.json not found beside GeocodeSearch", e);
            }
        }
        return table;
    }

    private static class PlaceTable {
        String country;
        List<Province> provinces;
    }

    private static class Place {
        String name;
        String adcode;
        String township;
        double lat;
        double lon;
    }

    private static class City extends Place {
        String citycode;
        List<Place> districts;
    }

    private static class Province extends Place {
        List<City> cities;
    }
}
