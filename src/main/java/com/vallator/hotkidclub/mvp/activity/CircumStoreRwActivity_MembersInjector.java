/*
 * A Dagger members injector that fills the activity's two public @Inject presenter fields from
 * their providers. create builds it from the two providers, and each injectMembers call takes a
 * value from each provider and throws NullPointerException for a null target.
 */
package com.vallator.hotkidclub.mvp.activity;

import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircumStoreRwActivity_MembersInjector implements MembersInjector<CircumStoreRwActivity> {
  private final Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider;

  private final Provider<CircumStoreActivityPresenterImpl> mCircumStorePresenterProvider;

  public CircumStoreRwActivity_MembersInjector(
      Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider,
      Provider<CircumStoreActivityPresenterImpl> mCircumStorePresenterProvider) {
    this.mCircumSearchPresenterProvider = mCircumSearchPresenterProvider;
    this.mCircumStorePresenterProvider = mCircumStorePresenterProvider;
  }

  public static MembersInjector<CircumStoreRwActivity> create(
      Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider,
      Provider<CircumStoreActivityPresenterImpl> mCircumStorePresenterProvider) {
    return new CircumStoreRwActivity_MembersInjector(mCircumSearchPresenterProvider, mCircumStorePresenterProvider);
  }

  @Override
  public void injectMembers(CircumStoreRwActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether the presenter instance is shared depends on
    // how its binding is scoped.
    instance.mCircumSearchPresenter = mCircumSearchPresenterProvider.get();
    instance.mCircumStorePresenter = mCircumStorePresenterProvider.get();
  }
}
