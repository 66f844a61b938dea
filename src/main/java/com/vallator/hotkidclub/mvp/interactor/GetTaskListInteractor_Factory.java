/*
 * Dagger factory held as a single enum constant; get() builds a fresh GetTaskListInteractor on
 * every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum GetTaskListInteractor_Factory implements Factory<GetTaskListInteractor> {
    INSTANCE;

    @Override
    public GetTaskListInteractor get() {
        return new GetTaskListInteractor();
    }

    public static Factory<GetTaskListInteractor> create(){
        return INSTANCE;
    }
}
