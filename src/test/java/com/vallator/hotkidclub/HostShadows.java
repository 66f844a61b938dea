/*
 * Robolectric shadow classes: each @Implements names the class it replaces, and calls to the
 * marked methods run the bodies here instead of the real ones.
 */
package com.vallator.hotkidclub;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's part that Robolectric does not give, for every test (robolectric.properties names
 * these shadows). React Native's WritableNativeMap lives in its native library, which cannot load
 * here: with the first two the library is not loaded and the map keeps its values in Java, where a
 * test reads them (Shadow.extract(map)). The third mounts the external storage, as on a phone, before
 * the app starts: WantNativeModule picks its picture folder from it once.
 */
public class HostShadows {

    @Implements(className = "com.facebook.react.bridge.ReactBridge", isInAndroidSdk = false)
    public static class ShadowReactBridge {
        @Implementation
        protected static void staticInit() {
        }
    }

    @Implements(className = "com.facebook.react.bridge.WritableNativeMap", isInAndroidSdk = false)
    public static class ShadowWritableNativeMap {
        /**
         * Public so a test holding the shadow can read what was put. A second put with the same
         * key replaces the first, and only putInt and putString are caught here.
         */
        public final Map<String, Object> values = new HashMap<>();

        @Implementation
        protected void putInt(String key, int value) {
            values.put(key, value);
        }

        @Implementation
        protected void putString(String key, String value) {
            values.put(key, value);
        }
    }

    @Implements(Environment.class)
    public static class MountedStorage extends ShadowEnvironment {
        @Implementation
        protected static String getExternalStorageState() {
            // Answers mounted on every call, whatever storage the machine running the tests has.
            return Environment.MEDIA_MOUNTED;
        }
    }
}
