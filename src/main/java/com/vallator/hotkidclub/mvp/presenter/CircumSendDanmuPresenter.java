/*
 * Presenter contract for a CircumSendDanmuView that adds no methods beyond those of BasePresenter.
 */
package com.vallator.hotkidclub.mvp.presenter;

import com.vallator.hotkidclub.mvp.view.CircumSendDanmuView;
import com.vallator.hotkidclub.mvpbase.BasePresenter;

public interface CircumSendDanmuPresenter extends BasePresenter<CircumSendDanmuView> {

}
