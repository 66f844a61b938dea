/*
 * Sets the presenter field of a CircumStoreActivity from a Provider, through dagger's
 * MembersInjector interface. create is a static factory that wraps the given provider.
 */
package com.vallator.hotkidclub.mvp.activity;

import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class CircumStoreActivity_MembersInjector implements MembersInjector<CircumStoreActivity> {

	private final Provider<CircumStoreActivityPresenterImpl> mCircumStorePresenterProvider;

	public CircumStoreActivity_MembersInjector(Provider<CircumStoreActivityPresenterImpl> mCircumStorePresenterProvider) {
		this.mCircumStorePresenterProvider = mCircumStorePresenterProvider;
	}

	public static MembersInjector<CircumStoreActivity> create(Provider<CircumStoreActivityPresenterImpl> mCircumStorePresenterProvider) {
		return new CircumStoreActivity_MembersInjector(mCircumStorePresenterProvider);
	}

	@Override
	public void injectMembers(CircumStoreActivity instance) {
		// A null activity is rejected with a NullPointerException. Otherwise each call takes a
		// presenter from the provider and stores it in the activity's field.
		Objects.requireNonNull(instance, "Cannot inject members into a null reference");
		instance.mCircumStorePresenter = mCircumStorePresenterProvider.get();
	}
}
