/*
 * A Dagger members injector that sets the activity's presenter field from a Provider.
 * injectMembers throws NullPointerException on a null activity and then assigns the result of
 * provider.get(). The static inject method makes the same assignment without the null check. Each
 * call asks the provider again, so whether activities share one presenter depends on the
 * provider's binding.
 */
package com.vallator.hotkidclub.mvp.activity;

import com.vallator.hotkidclub.mvp.presenter.impl.CircumDanmuOrderActivityPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CircumDanmuOrderActivity_MembersInjector implements MembersInjector<CircumDanmuOrderActivity> {
  // Held as given at construction and resolved only when an injection happens.
  private final Provider<CircumDanmuOrderActivityPresenterImpl> mCircumDanmuOrderActivityPresenterImplProvider;

  public CircumDanmuOrderActivity_MembersInjector(
      Provider<CircumDanmuOrderActivityPresenterImpl> mCircumDanmuOrderActivityPresenterImplProvider) {
    this.mCircumDanmuOrderActivityPresenterImplProvider = mCircumDanmuOrderActivityPresenterImplProvider;
  }

  public static MembersInjector<CircumDanmuOrderActivity> create(
      Provider<CircumDanmuOrderActivityPresenterImpl> mCircumDanmuOrderActivityPresenterImplProvider) {
    return new CircumDanmuOrderActivity_MembersInjector(mCircumDanmuOrderActivityPresenterImplProvider);
  }

  @Override
  public void injectMembers(CircumDanmuOrderActivity instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mCircumDanmuOrderActivityPresenterImpl = mCircumDanmuOrderActivityPresenterImplProvider.get();
  }

  public static void injectMCircumDanmuOrderActivityPresenterImpl(
      CircumDanmuOrderActivity instance,
      Provider<CircumDanmuOrderActivityPresenterImpl> mCircumDanmuOrderActivityPresenterImplProvider) {
    instance.mCircumDanmuOrderActivityPresenterImpl = mCircumDanmuOrderActivityPresenterImplProvider.get();
  }
}
