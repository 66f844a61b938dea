/*
 * Stores the attached view in mPresenterView. It is null before attachView and again after
 * deatchView, so subclasses can see a null view.
 */
package com.vallator.hotkidclub.mvpbase;

public class BasePresenterImpl<T extends BaseView> implements BasePresenter<T> {
    protected T mPresenterView;
    @Override
    public void attachView(T presenterView) {
        this.mPresenterView=presenterView;
    }

    @Override
    public void deatchView() {
        this.mPresenterView=null;
    }
}
