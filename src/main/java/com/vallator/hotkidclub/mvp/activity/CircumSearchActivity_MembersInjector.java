/*
 * Sets the presenter field of a CircumSearchActivity from a Provider, through dagger's
 * MembersInjector interface. create is a static factory that wraps the given provider.
 */
package com.vallator.hotkidclub.mvp.activity;

import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class CircumSearchActivity_MembersInjector implements MembersInjector<CircumSearchActivity> {

	private final Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider;

	public CircumSearchActivity_MembersInjector(Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider) {
		this.mCircumSearchPresenterProvider = mCircumSearchPresenterProvider;
	}

	public static MembersInjector<CircumSearchActivity> create(Provider<CircumSearchActivityPresenterImpl> mCircumSearchPresenterProvider) {
		return new CircumSearchActivity_MembersInjector(mCircumSearchPresenterProvider);
	}

	@Override
	public void injectMembers(CircumSearchActivity instance) {
		Objects.requireNonNull(instance, "Cannot inject members into a null reference");
		instance.mCircumSearchPresenter = mCircumSearchPresenterProvider.get();
	}
}
