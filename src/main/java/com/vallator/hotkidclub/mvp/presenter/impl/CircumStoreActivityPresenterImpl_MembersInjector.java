/*
 * Fills a presenter's two interactor fields from the two Providers it holds. injectMembers sets
 * both fields in one step, and the two static methods each set one field from a given Provider.
 * Each assignment calls get() on its Provider, so whether presenters share interactor instances
 * depends on how those Providers are bound.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import com.vallator.hotkidclub.mvp.interactor.CircumStoreInteractor;
import com.vallator.hotkidclub.mvp.interactor.CircumSvmDetailInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircumStoreActivityPresenterImpl_MembersInjector
    implements MembersInjector<CircumStoreActivityPresenterImpl> {
  private final Provider<CircumStoreInteractor> circumStoreInteractorProvider;

  private final Provider<CircumSvmDetailInteractor> circumSvmDetailInteractorProvider;

  public CircumStoreActivityPresenterImpl_MembersInjector(
      Provider<CircumStoreInteractor> circumStoreInteractorProvider,
      Provider<CircumSvmDetailInteractor> circumSvmDetailInteractorProvider) {
    this.circumStoreInteractorProvider = circumStoreInteractorProvider;
    this.circumSvmDetailInteractorProvider = circumSvmDetailInteractorProvider;
  }

  public static MembersInjector<CircumStoreActivityPresenterImpl> create(
      Provider<CircumStoreInteractor> circumStoreInteractorProvider,
      Provider<CircumSvmDetailInteractor> circumSvmDetailInteractorProvider) {
    return new CircumStoreActivityPresenterImpl_MembersInjector(
        circumStoreInteractorProvider, circumSvmDetailInteractorProvider);
  }

  @Override
  public void injectMembers(CircumStoreActivityPresenterImpl instance) {
    // A null presenter is rejected with a NullPointerException before any Provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, which lets this injector in the same package assign them
    // directly.
    instance.circumStoreInteractor = circumStoreInteractorProvider.get();
    instance.circumSvmDetailInteractor = circumSvmDetailInteractorProvider.get();
  }

  /**
   * Sets only this one field, leaving the other interactor field unchanged.
   */
  public static void injectCircumStoreInteractor(
      CircumStoreActivityPresenterImpl instance,
      Provider<CircumStoreInteractor> circumStoreInteractorProvider) {
    instance.circumStoreInteractor = circumStoreInteractorProvider.get();
  }

  public static void injectCircumSvmDetailInteractor(
      CircumStoreActivityPresenterImpl instance,
      Provider<CircumSvmDetailInteractor> circumSvmDetailInteractorProvider) {
    instance.circumSvmDetailInteractor = circumSvmDetailInteractorProvider.get();
  }
}
