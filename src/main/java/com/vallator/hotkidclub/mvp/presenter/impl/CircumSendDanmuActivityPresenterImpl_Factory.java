/*
 * Supplies CircumSendDanmuActivityPresenterImpl instances. get creates a new presenter with the
 * empty constructor and passes it through the stored MembersInjector before returning it, even
 * though the presenter class declares no injected fields of its own. create is a static wrapper
 * around the constructor, and every get call yields a separate instance.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CircumSendDanmuActivityPresenterImpl_Factory implements Factory<CircumSendDanmuActivityPresenterImpl> {
  private final MembersInjector<CircumSendDanmuActivityPresenterImpl>
      circumSendDanmuActivityPresenterImplMembersInjector;

  public CircumSendDanmuActivityPresenterImpl_Factory(
      MembersInjector<CircumSendDanmuActivityPresenterImpl>
          circumSendDanmuActivityPresenterImplMembersInjector) {
    this.circumSendDanmuActivityPresenterImplMembersInjector =
        circumSendDanmuActivityPresenterImplMembersInjector;
  }

  @Override
  public CircumSendDanmuActivityPresenterImpl get() {
    return MembersInjectors.injectMembers(
        circumSendDanmuActivityPresenterImplMembersInjector, new CircumSendDanmuActivityPresenterImpl());
  }

  public static Factory<CircumSendDanmuActivityPresenterImpl> create(
      MembersInjector<CircumSendDanmuActivityPresenterImpl>
          circumSendDanmuActivityPresenterImplMembersInjector) {
    return new CircumSendDanmuActivityPresenterImpl_Factory(
        circumSendDanmuActivityPresenterImplMembersInjector);
  }
}
