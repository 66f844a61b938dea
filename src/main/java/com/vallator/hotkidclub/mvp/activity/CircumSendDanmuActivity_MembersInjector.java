/*
 * Sets the presenter field of a CircumSendDanmuActivity from a Provider, through dagger's
 * MembersInjector interface. create is a static factory that wraps the given provider.
 */
package com.vallator.hotkidclub.mvp.activity;

import com.vallator.hotkidclub.mvp.presenter.impl.CircumSendDanmuActivityPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class CircumSendDanmuActivity_MembersInjector implements MembersInjector<CircumSendDanmuActivity> {

	private final Provider<CircumSendDanmuActivityPresenterImpl> mCircumSendDanmuActivityPresenterImplProvider;

	public CircumSendDanmuActivity_MembersInjector(Provider<CircumSendDanmuActivityPresenterImpl> mCircumSendDanmuActivityPresenterImplProvider) {
		this.mCircumSendDanmuActivityPresenterImplProvider = mCircumSendDanmuActivityPresenterImplProvider;
	}

	public static MembersInjector<CircumSendDanmuActivity> create(Provider<CircumSendDanmuActivityPresenterImpl> mCircumSendDanmuActivityPresenterImplProvider) {
		return new CircumSendDanmuActivity_MembersInjector(mCircumSendDanmuActivityPresenterImplProvider);
	}

	@Override
	public void injectMembers(CircumSendDanmuActivity instance) {
		// A null activity is rejected with a NullPointerException. Otherwise the field gets
		// whatever the provider returns on this call, so repeated injections may or may not share
		// one presenter.
		Objects.requireNonNull(instance, "Cannot inject members into a null reference");
		instance.mCircumSendDanmuActivityPresenterImpl = mCircumSendDanmuActivityPresenterImplProvider.get();
	}
}
