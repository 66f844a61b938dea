/*
 * Dagger factory held as a single enum constant; get() builds a fresh LoginPwdInteractor on every
 * call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum LoginPwdInteractor_Factory implements Factory<LoginPwdInteractor> {
    INSTANCE;

    @Override
    public LoginPwdInteractor get() {
        return new LoginPwdInteractor();
    }

    public static Factory<LoginPwdInteractor> create(){
        return INSTANCE;
    }
}
