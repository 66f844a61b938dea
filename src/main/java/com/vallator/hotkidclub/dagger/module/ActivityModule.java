/*
 * Keeps the activity given at construction and returns that same reference whenever a dependency
 * on Activity is provided.
 */
package com.vallator.hotkidclub.dagger.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen that builds the component to what it injects.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    public Activity provideActivity() {
        return mActivity;
    }
}
