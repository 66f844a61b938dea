package com.vallator.hotkidclub;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The React Native host's part in tests: the context the modules are built with, whose event
 * emitter records what JS would receive, and JS callbacks that record their arguments.
 */
public class JsHost extends ReactApplicationContext {

    /** Each event JS would receive: its name, then its data. */
    public final List<Object[]> events = new ArrayList<>();

    public JsHost(Context context) {
        super(context);
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> events.add(new Object[]{name, data});
        return type.cast(emitter);
    }

    /** A JS callback: keeps the arguments of its (single) call. */
    public static class Answer implements Callback {
        public Object[] args;

        @Override
        public void invoke(Object... args) {
            this.args = args;
        }
    }
}
