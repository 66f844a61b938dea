/*
 * Presenter for the send-danmu screen with no members of its own; whatever it does comes from
 * BasePresenterImpl, and its empty constructor is marked for injection.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import com.vallator.hotkidclub.mvp.presenter.CircumSendDanmuPresenter;
import com.vallator.hotkidclub.mvp.view.CircumSendDanmuView;
import com.vallator.hotkidclub.mvpbase.BasePresenterImpl;

import javax.inject.Inject;

public class CircumSendDanmuActivityPresenterImpl extends BasePresenterImpl<CircumSendDanmuView> implements CircumSendDanmuPresenter {

    @Inject
    public CircumSendDanmuActivityPresenterImpl() {
    }
}
