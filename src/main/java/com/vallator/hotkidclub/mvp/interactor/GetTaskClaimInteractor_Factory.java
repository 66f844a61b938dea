/*
 * Dagger factory held as a single enum constant; get() builds a fresh GetTaskClaimInteractor on
 * every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum GetTaskClaimInteractor_Factory implements Factory<GetTaskClaimInteractor> {
    INSTANCE;

    @Override
    public GetTaskClaimInteractor get() {
        return new GetTaskClaimInteractor();
    }

    public static Factory<GetTaskClaimInteractor> create(){
        return INSTANCE;
    }
}
