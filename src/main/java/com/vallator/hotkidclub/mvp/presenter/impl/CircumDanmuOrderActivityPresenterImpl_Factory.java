/*
 * Supplies CircumDanmuOrderActivityPresenterImpl instances. get builds a fresh presenter with the
 * no-argument constructor and runs it through the stored MembersInjector, which fills the
 * interactor fields before the presenter is returned. Every get call yields a new instance, and
 * create is a static wrapper around the constructor.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CircumDanmuOrderActivityPresenterImpl_Factory implements Factory<CircumDanmuOrderActivityPresenterImpl> {
  private final MembersInjector<CircumDanmuOrderActivityPresenterImpl> circumDanmuOrderActivityPresenterImplMembersInjector;

  public CircumDanmuOrderActivityPresenterImpl_Factory(
      MembersInjector<CircumDanmuOrderActivityPresenterImpl>
          circumDanmuOrderActivityPresenterImplMembersInjector) {
    this.circumDanmuOrderActivityPresenterImplMembersInjector =
        circumDanmuOrderActivityPresenterImplMembersInjector;
  }

  @Override
  public CircumDanmuOrderActivityPresenterImpl get() {
    // Injection happens before the return, so a presenter obtained here already holds whatever its
    // providers supplied.
    return MembersInjectors.injectMembers(
        circumDanmuOrderActivityPresenterImplMembersInjector, new CircumDanmuOrderActivityPresenterImpl());
  }

  public static Factory<CircumDanmuOrderActivityPresenterImpl> create(
      MembersInjector<CircumDanmuOrderActivityPresenterImpl>
          circumDanmuOrderActivityPresenterImplMembersInjector) {
    return new CircumDanmuOrderActivityPresenterImpl_Factory(
        circumDanmuOrderActivityPresenterImplMembersInjector);
  }
}
