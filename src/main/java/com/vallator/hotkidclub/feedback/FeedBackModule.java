/*
 * Exposes no methods yet; getName's string is the key JS code uses to look the module up, so
 * renaming it breaks that lookup.
 */
package com.vallator.hotkidclub.feedback;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 意见反馈模块，JS 里的名字是 FeedBackModule。
 */
public class FeedBackModule extends ReactContextBaseJavaModule {

    public FeedBackModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "FeedBackModule";
    }
}
