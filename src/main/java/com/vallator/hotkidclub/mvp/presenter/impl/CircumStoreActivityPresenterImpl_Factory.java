/*
 * Creates CircumStoreActivityPresenterImpl instances for Dagger. get() builds a new presenter with
 * its no-argument constructor and passes it through the stored MembersInjector, so each call
 * returns a fresh presenter whose interactor fields are set. create() is the static way to wrap an
 * injector in this factory.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CircumStoreActivityPresenterImpl_Factory implements Factory<CircumStoreActivityPresenterImpl> {
  private final MembersInjector<CircumStoreActivityPresenterImpl> circumStoreActivityPresenterImplMembersInjector;

  public CircumStoreActivityPresenterImpl_Factory(
      MembersInjector<CircumStoreActivityPresenterImpl>
          circumStoreActivityPresenterImplMembersInjector) {
    this.circumStoreActivityPresenterImplMembersInjector =
        circumStoreActivityPresenterImplMembersInjector;
  }

  @Override
  public CircumStoreActivityPresenterImpl get() {
    // Construction comes first and injection second, because the presenter's constructor sets no
    // fields itself.
    return MembersInjectors.injectMembers(
        circumStoreActivityPresenterImplMembersInjector, new CircumStoreActivityPresenterImpl());
  }

  public static Factory<CircumStoreActivityPresenterImpl> create(
      MembersInjector<CircumStoreActivityPresenterImpl>
          circumStoreActivityPresenterImplMembersInjector) {
    return new CircumStoreActivityPresenterImpl_Factory(
        circumStoreActivityPresenterImplMembersInjector);
  }
}
