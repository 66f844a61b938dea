/*
 * Dagger factory held as a single enum constant; each get() returns a new
 * CircumSearchListInteractor.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum CircumSearchListInteractor_Factory implements Factory<CircumSearchListInteractor> {
    INSTANCE;

    @Override
    public CircumSearchListInteractor get() {
        return new CircumSearchListInteractor();
    }

    public static Factory<CircumSearchListInteractor> create() {
        return INSTANCE;
    }
}
