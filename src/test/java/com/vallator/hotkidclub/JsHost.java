/*
 * Stands in for the React Native context in tests. Any JS module asked of it is an event emitter
 * that appends each (name, data) pair to events. loadModules builds the application's native
 * modules with this context, so whatever they emit is recorded for assertions. Answer keeps what
 * native code hands back to JS.
 */
package com.vallator.hotkidclub;

import android.content.Context;

import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The React Native host's part in tests and the start: the context the modules are built with,
 * whose event emitter records what JS would receive; the modules built from the application's
 * packages as React Native does; and JS callbacks that record their arguments.
 */
public class JsHost extends ReactApplicationContext {

    /** Each event JS would receive: its name, then its data. */
    public final List<Object[]> events = new ArrayList<>();

    public JsHost(Context context) {
        super(context);
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        // Every call makes a new emitter, but all of them append to the same events list. Asking
        // for a JavaScriptModule type that this lambda does not implement makes type.cast throw
        // ClassCastException.
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> events.add(new Object[]{name, data});
        return type.cast(emitter);
    }

    /** The native modules of the application's packages, by JS name, as React Native builds them. */
    @SuppressWarnings("unchecked")
    public NativeModuleRegistry loadModules(ReactApplication app) {
        try {
            // getPackages is protected on ReactNativeHost, so it is reached by reflection. invoke
            // still dispatches to the application's own host subclass and returns that host's
            // package list.
            Method packages = ReactNativeHost.class.getDeclaredMethod("getPackages");
            packages.setAccessible(true);
            // Modules are created with this JsHost as their context, so an emitter they look up
            // writes into events.
            NativeModuleRegistryBuilder builder = new NativeModuleRegistryBuilder(this, null);
            for (ReactPackage reactPackage : (List<ReactPackage>) packages.invoke(app.getReactNativeHost())) {
                builder.processPackage(reactPackage);
            }
            return builder.build();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JS callback: keeps the arguments of its (single) call. */
    public static class Answer implements Callback {
        /**
         * Null until the first call; each later call replaces the earlier arguments.
         */
        public Object[] args;

        @Override
        public void invoke(Object... args) {
            this.args = args;
        }
    }
}
