/*
 * Supplies React Native with four native modules and no view managers, and stores the React
 * context in two static fields while doing so.
 */
package com.vallator.hotkidclub;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.vallator.hotkidclub.feedback.FeedBackModule;
import com.vallator.hotkidclub.hotxg.EventEmitter;
import com.vallator.hotkidclub.module.ShareModule;
import com.vallator.hotkidclub.utils.EventUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WantReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The context goes into the static fields before the modules are built, and each call of
        // this method overwrites whatever context they held before.
        EventEmitter.mReactContext = reactContext;
        EventUtils.reactContext = reactContext;
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new WantNativeModule(reactContext));
        modules.add(new WantGameModule(reactContext));
        modules.add(new FeedBackModule(reactContext));
        modules.add(new ShareModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an immutable empty list, so no native views are registered.
        return Collections.emptyList();
    }
}
