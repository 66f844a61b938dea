/*
 * onCreate runs once per process before any screen and sets up, in order, the UI helpers, the
 * native login module's context, Fresco, the HTTP debug flag and the Dagger component. The React
 * Native host loads the JS entry index with the core package plus WantReactPackage, and turns on
 * developer support only in debuggable builds.
 */
package com.vallator.hotkidclub;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.bratevik.library.RxRetrofitApp;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.vallator.hotkidclub.dagger.component.ApplicationComponent;
import com.vallator.hotkidclub.dagger.component.DaggerApplicationComponent;
import com.vallator.hotkidclub.utils.UIUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The application: sets up what every screen needs before the first one opens, and keeps the
 * component the MVP bases build their own components on.
 */
public class MainApplication extends Application implements ReactApplication {

    /**
     * Built at the end of onCreate and null before it; getApplicationComponent hands out this one
     * instance.
     */
    private ApplicationComponent mApplicationComponent;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // FLAG_DEBUGGABLE is set only in debuggable builds, so a release build never turns on
            // React Native's developer support.
            return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new MainReactPackage(), new WantReactPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        // Before any login call: the one-key login sets up its SDKs and views with it.
        WantNativeModule.setApplicationContext(this);
        // SimpleDraweeView in the layouts needs Fresco before any of them is inflated. Encoded
        // images are kept in Java heap buffers: native memory chunks need Fresco's native library,
        // which a JVM host (Robolectric) cannot load.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        // Requests are logged only in a debuggable build.
        RxRetrofitApp.init((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mApplicationComponent = DaggerApplicationComponent.create();
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }
}
