/*
 * Fragment base that wraps the subclass's content in a LoadingPager. onCreateView returns a pager
 * that calls back into createSuccessView and load, while show and setState control which state it
 * shows. A click goes to click first and then plays the sound chosen by musicType through
 * SoundPoolUtil.
 */
package com.vallator.hotkidclub.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallator.hotkidclub.utils.SoundPoolUtil;
import com.vallator.hotkidclub.widget.LoadingPager;

/**
 * 基础Fragment类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected BaseActivity mActivity;
    private LoadingPager mLoadingPager;
    public int soundId = 1;
    public MusicType musicType = MusicType.FIRST;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set only once the host activity has been created, so it is null before that; a host that
        // is not a BaseActivity throws ClassCastException here.
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager is built once and returned again whenever the view is recreated, so the same
        // pager and its state are reused.
        if (mLoadingPager == null) {
            mLoadingPager = new LoadingPager(getContext()) {
                @Override
                protected View createSuccessView() {
                    return BaseFragment.this.createSuccessView();
                }

                @Override
                protected void load() {
                    BaseFragment.this.load();
                }
            };

        }
        return mLoadingPager;
    }

    /**
     * 具体的fragment展示的布局由子类实现
     */
    protected abstract View createSuccessView();

    /**
     * 具体的fragment的数据加载由子类实现
     */
    protected abstract void load();

    /**
     * 展示具体的状态界面
     */
    public void show() {
        // Calls made before onCreateView are ignored because the pager does not exist yet;
        // setState behaves the same way.
        if (mLoadingPager != null) {
            mLoadingPager.show();
        }
    }

    /**
     * 设置界面的状态
     */
    public void setState(LoadingPager.LoadResult result) {
        if (mLoadingPager != null) {
            mLoadingPager.setState(result);
        }
    }

    @Override
    public void onClick(View v) {
        click(v);
        switch (musicType) {
            case FIRST:
                soundId = 1;
                break;
            case SECOND:
                soundId = 2;
                break;
            case THIRD:
                soundId = 3;
                break;
        }
        // The shared SoundPoolUtil is obtained from the clicked view's context.
        SoundPoolUtil.getInstance(v.getContext()).play(soundId);
    }

    public enum MusicType {
        FIRST, SECOND, THIRD,
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    public abstract void click(View view);
}
