/*
 * Dagger factory held as a single enum constant; each get() builds a new AroundGridsInteractor.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum AroundGridsInteractor_Factory implements Factory<AroundGridsInteractor> {
    INSTANCE;

    @Override
    public AroundGridsInteractor get() {
        return new AroundGridsInteractor();
    }

    public static Factory<AroundGridsInteractor> create() {
        return INSTANCE;
    }
}
