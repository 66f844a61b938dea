/*
 * A frame that shows exactly one of four views for the current LoadResult: a spinner, an error
 * text, an empty text, or a success view the subclass builds on the first SUCCESS. show sets
 * LOADING and calls the subclass's load, which reports back through setState. setState stores the
 * state and posts showPage to the view's queue, so a worker thread may call it while the views
 * still change on the main thread.
 */
package com.vallator.hotkidclub.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallator.hotkidclub.R;

/**
 * 加载页：按状态显示加载中、失败、空数据或由子类创建的成功界面
 */
public abstract class LoadingPager extends FrameLayout {

    public enum LoadResult {
        LOADING, ERROR, EMPTY, SUCCESS
    }

    /**
     * Starting at LOADING means the constructor's showPage shows only the spinner.
     */
    private LoadResult mState = LoadResult.LOADING;
    private final View mLoadingView;
    private final View mErrorView;
    private final View mEmptyView;
    private View mSuccessView;

    public LoadingPager(Context context) {
        super(context);
        mLoadingView = new ProgressBar(context);
        mErrorView = createTextView(context, R.string.loading_error);
        mEmptyView = createTextView(context, R.string.loading_empty);
        // The spinner keeps its own size, centred. The error and empty texts get the frame's
        // default params, filling it, and centre their text through gravity.
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mErrorView);
        addView(mEmptyView);
        showPage();
    }

    private TextView createTextView(Context context, int textId) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(textId);
        return textView;
    }

    /**
     * 成功时显示的界面
     */
    protected abstract View createSuccessView();

    /**
     * 加载数据，完成后调用 setState
     */
    protected abstract void load();

    /**
     * 显示加载中并开始加载
     */
    public void show() {
        setState(LoadResult.LOADING);
        load();
    }

    public void setState(LoadResult result) {
        mState = result;
        // showPage reads mState when it runs, so two quick setState calls both show the later
        // state.
        post(this::showPage);
    }

    private void showPage() {
        // The success view is built once, on the first SUCCESS, and later successes reuse it.
        if (mState == LoadResult.SUCCESS && mSuccessView == null) {
            mSuccessView = createSuccessView();
            // Added last, so it lies above the three status views.
            addView(mSuccessView);
        }
        mLoadingView.setVisibility(mState == LoadResult.LOADING ? VISIBLE : GONE);
        mErrorView.setVisibility(mState == LoadResult.ERROR ? VISIBLE : GONE);
        mEmptyView.setVisibility(mState == LoadResult.EMPTY ? VISIBLE : GONE);
        // The success view stays null until the first SUCCESS, and the other states hide it
        // afterwards.
        if (mSuccessView != null) {
            mSuccessView.setVisibility(mState == LoadResult.SUCCESS ? VISIBLE : GONE);
        }
    }
}
