/*
 * Dagger factory held as a single enum constant; each get() returns a new
 * CircumSvmDetailInteractor.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum CircumSvmDetailInteractor_Factory implements Factory<CircumSvmDetailInteractor> {
    INSTANCE;

    @Override
    public CircumSvmDetailInteractor get() {
        return new CircumSvmDetailInteractor();
    }

    public static Factory<CircumSvmDetailInteractor> create() {
        return INSTANCE;
    }
}
