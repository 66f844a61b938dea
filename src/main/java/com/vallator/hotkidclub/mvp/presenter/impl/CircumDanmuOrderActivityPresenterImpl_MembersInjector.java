/*
 * Fills the three interactor fields of a CircumDanmuOrderActivityPresenterImpl from javax.inject
 * Providers. injectMembers rejects a null target and then assigns all three fields in one pass.
 * The static inject methods each set a single field from a Provider the caller passes in. Every
 * assignment calls Provider.get at injection time, so whether two presenters share an interactor
 * depends on what the provider returns. The target fields are package-private, so this class has
 * to stay in the presenter's package.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import com.vallator.hotkidclub.mvp.interactor.CircumDanmuOrderInteractor;
import com.vallator.hotkidclub.mvp.interactor.DanmuAliPayInteractor;
import com.vallator.hotkidclub.mvp.interactor.DanmuWxPayInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CircumDanmuOrderActivityPresenterImpl_MembersInjector implements MembersInjector<CircumDanmuOrderActivityPresenterImpl> {
  // Queried once per injectMembers call to fill mCircumDanmuOrderInteractor.
  private final Provider<CircumDanmuOrderInteractor> mCircumDanmuOrderInteractorProvider;

  // Source of the DanmuWxPayInteractor stored in mDanmuOrderPayInteractor.
  private final Provider<DanmuWxPayInteractor> mDanmuOrderPayInteractorProvider;

  // Source of the interactor stored in mDanmuAliPayInteractor.
  private final Provider<DanmuAliPayInteractor> mDanmuAliPayInteractorProvider;

  public CircumDanmuOrderActivityPresenterImpl_MembersInjector(
      Provider<CircumDanmuOrderInteractor> mCircumDanmuOrderInteractorProvider,
      Provider<DanmuWxPayInteractor> mDanmuOrderPayInteractorProvider,
      Provider<DanmuAliPayInteractor> mDanmuAliPayInteractorProvider) {
    this.mCircumDanmuOrderInteractorProvider = mCircumDanmuOrderInteractorProvider;
    this.mDanmuOrderPayInteractorProvider = mDanmuOrderPayInteractorProvider;
    this.mDanmuAliPayInteractorProvider = mDanmuAliPayInteractorProvider;
  }

  public static MembersInjector<CircumDanmuOrderActivityPresenterImpl> create(
      Provider<CircumDanmuOrderInteractor> mCircumDanmuOrderInteractorProvider,
      Provider<DanmuWxPayInteractor> mDanmuOrderPayInteractorProvider,
      Provider<DanmuAliPayInteractor> mDanmuAliPayInteractorProvider) {
    return new CircumDanmuOrderActivityPresenterImpl_MembersInjector(
        mCircumDanmuOrderInteractorProvider,
        mDanmuOrderPayInteractorProvider,
        mDanmuAliPayInteractorProvider);
  }

  @Override
  public void injectMembers(CircumDanmuOrderActivityPresenterImpl instance) {
    // This check runs before any provider is queried, so a null target fails with a clear message
    // and no provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each Provider.get result is stored as is, so a provider that returns null leaves that field
    // null.
    instance.mCircumDanmuOrderInteractor = mCircumDanmuOrderInteractorProvider.get();
    instance.mDanmuOrderPayInteractor = mDanmuOrderPayInteractorProvider.get();
    instance.mDanmuAliPayInteractor = mDanmuAliPayInteractorProvider.get();
  }

  // Unlike injectMembers, this has no explicit null check, so a null instance fails with a
  // NullPointerException on the field write.
  public static void injectMCircumDanmuOrderInteractor(
      CircumDanmuOrderActivityPresenterImpl instance,
      Provider<CircumDanmuOrderInteractor> mCircumDanmuOrderInteractorProvider) {
    instance.mCircumDanmuOrderInteractor = mCircumDanmuOrderInteractorProvider.get();
  }

  public static void injectMDanmuOrderPayInteractor(
      CircumDanmuOrderActivityPresenterImpl instance,
      Provider<DanmuWxPayInteractor> mDanmuOrderPayInteractorProvider) {
    instance.mDanmuOrderPayInteractor = mDanmuOrderPayInteractorProvider.get();
  }

  public static void injectMDanmuAliPayInteractor(
      CircumDanmuOrderActivityPresenterImpl instance,
      Provider<DanmuAliPayInteractor> mDanmuAliPayInteractorProvider) {
    instance.mDanmuAliPayInteractor = mDanmuAliPayInteractorProvider.get();
  }
}
