/*
 * Dagger factory held as a single enum constant; get() builds a fresh DanmuAliPayInteractor on
 * every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum DanmuAliPayInteractor_Factory implements Factory<DanmuAliPayInteractor> {
    INSTANCE;

    @Override
    public DanmuAliPayInteractor get() {
        return new DanmuAliPayInteractor();
    }

    public static Factory<DanmuAliPayInteractor> create(){
        return INSTANCE;
    }
}
