/*
 * Dagger factory held as a single enum constant; get() builds a fresh PlayerAddInteractor on every
 * call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum PlayerAddInteractor_Factory implements Factory<PlayerAddInteractor> {

    INSTANCE;

    @Override
    public PlayerAddInteractor get() {
        return new PlayerAddInteractor();
    }

    public static Factory<PlayerAddInteractor> create(){
        return INSTANCE;
    }
}
