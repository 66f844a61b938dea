/*
 * Replaces the AMap map and navigation engines with Robolectric shadows that keep their state in
 * static fields, so tests can read the camera, markers and lines and can drive camera moves
 * directly. Camera stops and route results reach their listeners through posts to the main looper,
 * so a test must idle the looper to see them. Each shadow's reset clears its static state between
 * tests.
 */
package com.vallator.hotkidclub;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * AMap's engines, whose native libraries cannot load here, for the map tests (@Config(shadows)). The
 * map engine: the camera goes where a move sends it and tells the camera listener when it stops, the
 * screen's centre shows the camera's target, and the markers and lines drawn are kept as shown. The
 * navigation core: a walking route goes straight from start to end (AMap's route server cannot be
 * reached) and is reported to the navigation listeners as computed.
 */
public class MapShadows {

    @Implements(AMap.class)
    public static class ShadowAMap {
        /**
         * Static like the rest of this shadow's state, so it is shared by every AMap and kept
         * until reset restores this same start at zoom 10.
         */
        public static CameraPosition camera = new CameraPosition(new LatLng(39.90869, 116.39748), 10, 0, 0);
        public static final List<Marker> markers = new ArrayList<>();
        public static final List<PolylineOptions> lines = new ArrayList<>();
        /**
         * Only the latest listener is kept; setting another one replaces it.
         */
        private static AMap.OnCameraChangeListener listener;

        @RealObject
        private AMap real;

        public static void reset() {
            camera = new CameraPosition(new LatLng(39.90869, 116.39748), 10, 0, 0);
            markers.clear();
            lines.clear();
            listener = null;
        }

        @Implementation
        protected void setOnCameraChangeListener(AMap.OnCameraChangeListener cameraListener) {
            listener = cameraListener;
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            move(update);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update, long duration, AMap.CancelableCallback callback) {
            // The animated form jumps at once, as moveCamera does. Duration and callback are never
            // used, so the callback is never told that an animation ended.
            move(update);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            move(update);
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // Runs AMap's own addMarker rather than this shadow, so the test gets the real Marker,
            // then keeps it so shown() can filter it later.
            Marker marker = reflector(AMapReflector.class, real).addMarker(options);
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected Polyline addPolyline(PolylineOptions options) {
            // Keeps the options rather than the returned Polyline, then runs the real addPolyline
            // as addMarker does.
            lines.add(options);
            return reflector(AMapReflector.class, real).addPolyline(options);
        }

        /** The markers on the map now, as a tap finds them. */
        public static List<Marker> shown() {
            List<Marker> shown = new ArrayList<>();
            for (Marker marker : markers) {
                // Removed markers stay in markers but are left out of the result.
                if (!marker.isRemoved()) {
                    shown.add(marker);
                }
            }
            return shown;
        }

        /** A move (or the user's pan): the camera goes to the target it names, then stops. */
        public static void move(CameraUpdate update) {
            AbstractCameraUpdateMessage message = update.getCameraUpdateFactoryDelegate();
            LatLng target = camera.target;
            float zoom = camera.zoom;
            // Only the first kind of update present applies. A full position sets both target and
            // zoom. Bounds move the target to the midpoint of their corners and keep the zoom; for
            // example NE (40, 117) and SW (39, 116) give (39.5, 116.5). zoomTo changes only the
            // zoom. Any other update leaves the camera where it was but still notifies the
            // listener.
            if (message.cameraPosition != null) {
                target = message.cameraPosition.target;
                zoom = message.cameraPosition.zoom;
            } else if (message.bounds != null) {
                target = new LatLng((message.bounds.northeast.latitude + message.bounds.southwest.latitude) / 2,
                        (message.bounds.northeast.longitude + message.bounds.southwest.longitude) / 2);
            } else if (message.nowType == AbstractCameraUpdateMessage.Type.zoomTo) {
                zoom = message.zoom;
            }
            camera = new CameraPosition(target, zoom, 0, 0);
            // Captured now, so a later move made before the looper runs cannot change what this
            // stop reports.
            CameraPosition stopped = camera;
            // Posted rather than called, so the listener hears of the stop only after the caller
            // returns and the main looper is idled. The listener is read when the post runs, so a
            // reset in between means nobody is told.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onCameraChangeFinish(stopped);
                }
            });
        }
    }

    @ForType(AMap.class)
    interface AMapReflector {
        @Direct
        Marker addMarker(MarkerOptions options);

        @Direct
        Polyline addPolyline(PolylineOptions options);
    }

    @Implements(Projection.class)
    public static class ShadowProjection {
        @Implementation
        protected LatLng fromScreenLocation(Point point) {
            // Ignores the point: every screen location maps to the camera's current target.
            return ShadowAMap.camera.target;
        }
    }

    @Implements(AMapNavi.class)
    public static class ShadowAMapNavi {
        private static final List<AMapNaviListener> listeners = new ArrayList<>();
        private static AMapNaviPath path;

        public static void reset() {
            listeners.clear();
            path = null;
        }

        /**
         * Left empty, so none of the real constructor's set-up runs.
         */
        @Implementation
        protected void __constructor__(android.content.Context context) {
        }

        @Implementation
        protected void addAMapNaviListener(AMapNaviListener listener) {
            listeners.add(listener);
        }

        @Implementation
        protected AMapNaviPath getNaviPath() {
            return path;
        }

        @Implementation
        protected boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
            // Location.distanceBetween writes the straight-line distance in metres into metres[0].
            // Every length below rounds it to an int, so 1234.6 becomes 1235.
            float[] metres = new float[1];
            Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
            List<NaviLatLng> way = new ArrayList<>(Arrays.asList(from, to));
            AMapNaviLink link = new AMapNaviLink();
            link.setCoords(way);
            link.setLength(Math.round(metres[0]));
            link.setRoadName("");
            AMapNaviStep step = new AMapNaviStep();
            step.setCoords(way);
            step.setLength(Math.round(metres[0]));
            step.setLinks(new ArrayList<>(Arrays.asList(link)));
            // The path must exist before the reflective setters run, because set writes into it.
            path = new AMapNaviPath();
            set("setStartPoint", NaviLatLng.class, from);
            set("setEndPoint", NaviLatLng.class, to);
            set("setList", List.class, way);
            set("setSteps", List.class, new ArrayList<>(Arrays.asList(step)));
            set("setAllLength", int.class, Math.round(metres[0]));
            // getNaviPath already returns the route, but listeners hear of it only when the main
            // looper runs this post. The loop walks a copy of the list, so a listener that adds
            // another listener does not break it.
            new Handler(Looper.getMainLooper()).post(() -> {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteSuccess(new int[]{12});
                }
            });
            return true;
        }

        private static void set(String setter, Class<?> type, Object value) {
            try {
                // getDeclaredMethod needs the exact declared parameter type, which is why callers
                // pass List.class and int.class. setAccessible allows setters that are not public,
                // and a missing setter surfaces as IllegalStateException.
                Method method = AMapNaviPath.class.getDeclaredMethod(setter, type);
                method.setAccessible(true);
                method.invoke(path, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
