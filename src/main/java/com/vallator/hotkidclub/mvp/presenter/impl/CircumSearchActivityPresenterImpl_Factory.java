/*
 * Supplies CircumSearchActivityPresenterImpl instances. get creates a new presenter with the empty
 * constructor and hands it to the stored MembersInjector, which fills both interactor fields
 * before the presenter is returned. Each call yields a separate instance, and create is a static
 * wrapper around the constructor.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CircumSearchActivityPresenterImpl_Factory implements Factory<CircumSearchActivityPresenterImpl> {
  private final MembersInjector<CircumSearchActivityPresenterImpl>
      circumSearchActivityPresenterImplMembersInjector;

  public CircumSearchActivityPresenterImpl_Factory(
      MembersInjector<CircumSearchActivityPresenterImpl>
          circumSearchActivityPresenterImplMembersInjector) {
    this.circumSearchActivityPresenterImplMembersInjector =
        circumSearchActivityPresenterImplMembersInjector;
  }

  @Override
  public CircumSearchActivityPresenterImpl get() {
    return MembersInjectors.injectMembers(
        circumSearchActivityPresenterImplMembersInjector, new CircumSearchActivityPresenterImpl());
  }

  public static Factory<CircumSearchActivityPresenterImpl> create(
      MembersInjector<CircumSearchActivityPresenterImpl>
          circumSearchActivityPresenterImplMembersInjector) {
    return new CircumSearchActivityPresenterImpl_Factory(
        circumSearchActivityPresenterImplMembersInjector);
  }
}
