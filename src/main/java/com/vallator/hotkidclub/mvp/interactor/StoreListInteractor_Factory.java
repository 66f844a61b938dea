/*
 * Enum singleton Dagger factory that returns a new StoreListInteractor from each get(), so every
 * injection gets its own delegate field.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum StoreListInteractor_Factory implements Factory<StoreListInteractor> {
  INSTANCE;

  @Override
  public StoreListInteractor get() {
    return new StoreListInteractor();
  }

  public static Factory<StoreListInteractor> create() {
    return INSTANCE;
  }
}
