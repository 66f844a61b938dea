/*
 * Adds the same Dagger and MVP wiring as BaseMvpActivity, step for step, on top of
 * BaseActivityWithKeyBack. onCreate builds an ActivityComponent from the application component and
 * gets the presenter from initInjector. It attaches this activity as the presenter's view and only
 * then calls initView and initData. onDestroy detaches the view, pairing with the attach in
 * onCreate.
 */
package com.vallator.hotkidclub.mvpbase;

import android.os.Bundle;

import com.vallator.hotkidclub.MainApplication;
import com.vallator.hotkidclub.base.BaseActivityWithKeyBack;
import com.vallator.hotkidclub.dagger.component.ActivityComponent;
import com.vallator.hotkidclub.dagger.component.DaggerActivityComponent;
import com.vallator.hotkidclub.dagger.module.ActivityModule;

public abstract class BaseMvpActivityWithKeyBack<T extends BasePresenter> extends BaseActivityWithKeyBack
        implements BaseView {
    protected ActivityComponent mActivityComponent;
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityComponent();
        mPresenter = initInjector();
        mPresenter.attachView(this);
        initView();
        initData();
    }

    private void initActivityComponent() {
        // The cast throws ClassCastException unless the running application class is
        // MainApplication.
        mActivityComponent = DaggerActivityComponent.builder()
                .applicationComponent(((MainApplication) getApplication()).getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }
    protected abstract T initInjector();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.deatchView();
    }
}
