/*
 * Enum singleton Dagger factory whose get() builds a new StoreOperationInteractor through its
 * no-argument constructor on every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum StoreOperationInteractor_Factory implements Factory<StoreOperationInteractor> {
  INSTANCE;

  @Override
  public StoreOperationInteractor get() {
    return new StoreOperationInteractor();
  }

  public static Factory<StoreOperationInteractor> create() {
    return INSTANCE;
  }
}
