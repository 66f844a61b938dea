package com.vallator.hotkidclub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * React Native's WritableNativeMap lives in its native library, which cannot load here. With these
 * shadows the library is not loaded and the map keeps its values in Java, where a test reads them
 * (Shadow.extract(map)).
 */
public class NativeMapShadows {

    @Implements(className = "com.facebook.react.bridge.ReactBridge", isInAndroidSdk = false)
    public static class ShadowReactBridge {
        @Implementation
        protected static void staticInit() {
        }
    }

    @Implements(className = "com.facebook.react.bridge.WritableNativeMap", isInAndroidSdk = false)
    public static class ShadowWritableNativeMap {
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
}
