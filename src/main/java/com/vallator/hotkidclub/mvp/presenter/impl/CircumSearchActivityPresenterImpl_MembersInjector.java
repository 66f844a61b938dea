/*
 * Fills the two interactor fields of a CircumSearchActivityPresenterImpl from javax.inject
 * Providers. injectMembers rejects a null target and then assigns both fields in one pass. The
 * static methods each set one field from a Provider the caller passes in. Because Provider.get is
 * called on every injection, whether presenters share an interactor depends on each provider.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import com.vallator.hotkidclub.mvp.interactor.CircumSearchInteractor;
import com.vallator.hotkidclub.mvp.interactor.CircumSearchListInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CircumSearchActivityPresenterImpl_MembersInjector implements MembersInjector<CircumSearchActivityPresenterImpl> {
  // Source of the interactor used by getCircumSearchData.
  private final Provider<CircumSearchInteractor> circumSearchInteractorProvider;

  // Source of the interactor shared by both list requests.
  private final Provider<CircumSearchListInteractor> circumSearchListInteractorProvider;

  public CircumSearchActivityPresenterImpl_MembersInjector(
      Provider<CircumSearchInteractor> circumSearchInteractorProvider,
      Provider<CircumSearchListInteractor> circumSearchListInteractorProvider) {
    this.circumSearchInteractorProvider = circumSearchInteractorProvider;
    this.circumSearchListInteractorProvider = circumSearchListInteractorProvider;
  }

  public static MembersInjector<CircumSearchActivityPresenterImpl> create(
      Provider<CircumSearchInteractor> circumSearchInteractorProvider,
      Provider<CircumSearchListInteractor> circumSearchListInteractorProvider) {
    return new CircumSearchActivityPresenterImpl_MembersInjector(
        circumSearchInteractorProvider, circumSearchListInteractorProvider);
  }

  @Override
  public void injectMembers(CircumSearchActivityPresenterImpl instance) {
    // Fails before any provider is queried, so a null target triggers no Provider.get call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider results are stored without checks; a null from a provider leaves that field null.
    instance.circumSearchInteractor = circumSearchInteractorProvider.get();
    instance.circumSearchListInteractor = circumSearchListInteractorProvider.get();
  }

  // Sets one field with no explicit null check on instance, so a null instance throws on the field
  // write.
  public static void injectCircumSearchInteractor(
      CircumSearchActivityPresenterImpl instance,
      Provider<CircumSearchInteractor> circumSearchInteractorProvider) {
    instance.circumSearchInteractor = circumSearchInteractorProvider.get();
  }

  public static void injectCircumSearchListInteractor(
      CircumSearchActivityPresenterImpl instance,
      Provider<CircumSearchListInteractor> circumSearchListInteractorProvider) {
    instance.circumSearchListInteractor = circumSearchListInteractorProvider.get();
  }
}
