/*
 * Enum singleton Dagger factory that creates a fresh StoreHoldInteractor on every get(), so
 * instances never share delegate state.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum StoreHoldInteractor_Factory implements Factory<StoreHoldInteractor> {
  INSTANCE;

  @Override
  public StoreHoldInteractor get() {
    return new StoreHoldInteractor();
  }

  public static Factory<StoreHoldInteractor> create() {
    return INSTANCE;
  }
}
