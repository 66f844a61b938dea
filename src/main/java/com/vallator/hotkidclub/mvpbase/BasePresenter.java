/*
 * Presenter contract: bind a view on attach and release it on detach.
 */
package com.vallator.hotkidclub.mvpbase;

public interface BasePresenter<T extends BaseView> {
    void attachView(T presenterView);
    void deatchView();
}
