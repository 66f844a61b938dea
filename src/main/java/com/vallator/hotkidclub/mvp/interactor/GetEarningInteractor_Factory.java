/*
 * Dagger factory held as a single enum constant; get() builds a fresh GetEarningInteractor on
 * every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum GetEarningInteractor_Factory implements Factory<GetEarningInteractor> {
    INSTANCE;

    @Override
    public GetEarningInteractor get() {
        return new GetEarningInteractor();
    }

    public static Factory<GetEarningInteractor> create(){
        return INSTANCE;
    }
}
