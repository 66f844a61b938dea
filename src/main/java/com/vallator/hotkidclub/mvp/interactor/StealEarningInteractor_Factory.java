/*
 * Dagger factory held as a single enum constant; get() builds a fresh StealEarningInteractor on
 * every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum StealEarningInteractor_Factory implements Factory<StealEarningInteractor> {
    INSTANCE;

    @Override
    public StealEarningInteractor get() {
        return new StealEarningInteractor();
    }

    public static Factory<StealEarningInteractor> create(){
        return INSTANCE;
    }
}
