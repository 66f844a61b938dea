/*
 * Dagger factory held as a single enum constant; get() builds a fresh DanmuWxPayInteractor on
 * every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum DanmuWxPayInteractor_Factory implements Factory<DanmuWxPayInteractor> {
    INSTANCE;

    @Override
    public DanmuWxPayInteractor get() {
        return new DanmuWxPayInteractor();
    }

    public static Factory<DanmuWxPayInteractor> create(){
        return INSTANCE;
    }
}
