package com.vallator.hotkidclub;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.bratevik.library.RxRetrofitApp;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.vallator.hotkidclub.dagger.component.ApplicationComponent;
import com.vallator.hotkidclub.dagger.component.DaggerApplicationComponent;
import com.vallator.hotkidclub.utils.UIUtils;

/**
 * The application: sets up what every screen needs before the first one opens, and keeps the
 * component the MVP bases build their own components on.
 */
public class MainApplication extends Application {

    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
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
