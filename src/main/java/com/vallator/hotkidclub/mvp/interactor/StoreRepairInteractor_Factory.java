package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

/**
 * Enum singleton Dagger factory that creates a fresh StoreRepairInteractor for every get() call.
 */
public enum StoreRepairInteractor_Factory implements Factory<StoreRepairInteractor> {
  INSTANCE;

  @Override
  public StoreRepairInteractor get() {
    return new StoreRepairInteractor();
  }

  public static Factory<StoreRepairInteractor> create() {
    return INSTANCE;
  }
}
