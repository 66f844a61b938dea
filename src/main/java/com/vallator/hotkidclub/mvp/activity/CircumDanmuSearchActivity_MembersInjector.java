/*
 * A Dagger members injector that assigns the activity's public presenter field from a Provider.
 * injectMembers throws NullPointerException on a null activity before it asks the provider. Each
 * call then takes a new provider.get() result, so whether activities share one presenter depends
 * on the provider's binding.
 */
package com.vallator.hotkidclub.mvp.activity;

import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CircumDanmuSearchActivity_MembersInjector implements MembersInjector<CircumDanmuSearchActivity> {
  private final Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider;

  public CircumDanmuSearchActivity_MembersInjector(
      Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider) {
    this.mCircumSearchPresenterProvider = mCircumSearchPresenterProvider;
  }

  public static MembersInjector<CircumDanmuSearchActivity> create(
      Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider) {
    return new CircumDanmuSearchActivity_MembersInjector(mCircumSearchPresenterProvider);
  }

  @Override
  public void injectMembers(CircumDanmuSearchActivity instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mCircumSearchPresenter = mCircumSearchPresenterProvider.get();
  }
}
