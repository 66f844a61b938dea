/*
 * Dagger factory held as a single enum constant; each get() returns a new CircumStoreInteractor.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum CircumStoreInteractor_Factory implements Factory<CircumStoreInteractor> {
    INSTANCE;

    @Override
    public CircumStoreInteractor get() {
        return new CircumStoreInteractor();
    }

    public static Factory<CircumStoreInteractor> create() {
        return INSTANCE;
    }
}
