/*
 * Dagger factory held as a single enum constant; get() returns a new MapInteractor on every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum MapInteractor_Factory implements Factory<MapInteractor> {

    INSTANCE;

    @Override
    public MapInteractor get() {
        return new MapInteractor();
    }

    public static Factory<MapInteractor> create(){
        return INSTANCE;
    }
}
