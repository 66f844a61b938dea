/*
 * Enum singleton Dagger factory that creates a separate StoreAttackInteractor on each get(), so
 * every instance keeps its own delegate field.
 */
package com.vallator.hotkidclub.mvp.interactor;

import dagger.internal.Factory;

public enum StoreAttackInteractor_Factory implements Factory<StoreAttackInteractor> {
  INSTANCE;

  @Override
  public StoreAttackInteractor get() {
    return new StoreAttackInteractor();
  }

  public static Factory<StoreAttackInteractor> create() {
    return INSTANCE;
  }
}
