/*
 * Dagger factory held as a single enum constant; each get() returns a new CircumSearchInteractor.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum CircumSearchInteractor_Factory implements Factory<CircumSearchInteractor> {
    INSTANCE;

    @Override
    public CircumSearchInteractor get() {
        return new CircumSearchInteractor();
    }

    public static Factory<CircumSearchInteractor> create() {
        return INSTANCE;
    }
}
