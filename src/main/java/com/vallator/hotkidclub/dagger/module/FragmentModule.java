/*
 * Keeps the fragment given at construction and returns that same reference whenever a dependency
 * on Fragment is provided.
 */
package com.vallator.hotkidclub.dagger.module;

import androidx.fragment.app.Fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the fragment that builds the component to what it injects.
 */
@Module
public class FragmentModule {
    private final Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Provides
    public Fragment provideFragment() {
        return mFragment;
    }
}
