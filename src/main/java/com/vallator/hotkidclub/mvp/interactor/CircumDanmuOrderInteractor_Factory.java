/*
 * Dagger factory held as a single enum constant; each get() returns a new
 * CircumDanmuOrderInteractor.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum CircumDanmuOrderInteractor_Factory implements Factory<CircumDanmuOrderInteractor> {
    INSTANCE;

    @Override
    public CircumDanmuOrderInteractor get() {
        return new CircumDanmuOrderInteractor();
    }

    public static Factory<CircumDanmuOrderInteractor> create() {
        return INSTANCE;
    }
}
