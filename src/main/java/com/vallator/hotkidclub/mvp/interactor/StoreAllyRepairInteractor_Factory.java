/*
 * Enum singleton Dagger factory whose get() builds a new StoreAllyRepairInteractor through its
 * no-argument constructor on every call.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum StoreAllyRepairInteractor_Factory implements Factory<StoreAllyRepairInteractor> {
  INSTANCE;

  @Override
  public StoreAllyRepairInteractor get() {
    return new StoreAllyRepairInteractor();
  }

  public static Factory<StoreAllyRepairInteractor> create() {
    return INSTANCE;
  }
}
