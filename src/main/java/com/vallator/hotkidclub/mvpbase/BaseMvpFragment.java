/*
 * Adds Dagger and MVP wiring to BaseFragment. onCreate builds a FragmentComponent from the
 * application component, takes the presenter from initInjector and attaches this fragment as its
 * view. Unlike the activity bases, it calls no initView or initData here. onDestroy detaches the
 * view, pairing with the attach in onCreate.
 */
package com.vallator.hotkidclub.mvpbase;

import android.os.Bundle;

import com.vallator.hotkidclub.MainApplication;
import com.vallator.hotkidclub.base.BaseFragment;
import com.vallator.hotkidclub.dagger.component.DaggerFragmentComponent;
import com.vallator.hotkidclub.dagger.component.FragmentComponent;
import com.vallator.hotkidclub.dagger.module.FragmentModule;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView{
    protected FragmentComponent mFragmentComponent;
    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the application through getActivity, so the fragment must already be
        // attached to an activity when onCreate runs.
        initFragmentComponent();
        mPresenter=initInjector();
        mPresenter.attachView(this);
    }
    protected void initFragmentComponent() {
        mFragmentComponent = DaggerFragmentComponent.builder()
                .applicationComponent(((MainApplication) getActivity().getApplication()).getApplicationComponent())
                .fragmentModule(new FragmentModule(this))
                .build();

    }
    /**
     * Called after mFragmentComponent is built. The returned presenter must be non-null, because
     * attachView is called on it directly.
     */
    public abstract T initInjector();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null) mPresenter.deatchView();
    }
}
