/*
 * Dagger factory held as a single enum constant; each get() returns a new ColorPaintInteractor.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum ColorPaintInteractor_Factory implements Factory<ColorPaintInteractor> {
    INSTANCE;

    @Override
    public ColorPaintInteractor get() {
        return new ColorPaintInteractor();
    }

    public static Factory<ColorPaintInteractor> create() {
        return INSTANCE;
    }
}
