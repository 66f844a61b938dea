/*
 * Enum singleton Dagger factory whose get() returns a new StoreGameBackInteractor from its
 * no-argument constructor each time.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum StoreGameBackInteractor_Factory implements Factory<StoreGameBackInteractor> {
  INSTANCE;

  @Override
  public StoreGameBackInteractor get() {
    return new StoreGameBackInteractor();
  }

  public static Factory<StoreGameBackInteractor> create() {
    return INSTANCE;
  }
}
