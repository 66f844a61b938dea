/*
 * Dagger factory held as a single enum constant; get() builds a fresh GlobalMapInteractor on every
 * call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum GlobalMapInteractor_Factory implements Factory<GlobalMapInteractor> {

    INSTANCE;

    @Override
    public GlobalMapInteractor get() {
        return new GlobalMapInteractor();
    }

    public static Factory<GlobalMapInteractor> create(){
        return INSTANCE;
    }
}
