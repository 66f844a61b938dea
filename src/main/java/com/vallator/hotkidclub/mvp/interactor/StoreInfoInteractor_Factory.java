/*
 * Enum singleton Dagger factory whose get() builds a new StoreInfoInteractor each time through its
 * no-argument constructor.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum StoreInfoInteractor_Factory implements Factory<StoreInfoInteractor> {
  INSTANCE;

  @Override
  public StoreInfoInteractor get() {
    return new StoreInfoInteractor();
  }

  public static Factory<StoreInfoInteractor> create() {
    return INSTANCE;
  }
}
