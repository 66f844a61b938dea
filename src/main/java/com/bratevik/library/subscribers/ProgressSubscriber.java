/*
 * Connects an Rx request to HttpOnNextListener: the api constructor takes the listener, screen and
 * dialog settings from BaseApi and builds the dialog at once, onStart shows it and completion or
 * an error hides it. Listener and context are both soft references, so a cleared listener swallows
 * results and a cleared context leaves no dialog. The Context constructor skips the request part
 * and only manages a dialog through show and dismiss.
 */
package com.bratevik.library.subscribers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bratevik.library.api.BaseApi;
import com.bratevik.library.http.cookie.CookieInterceptor;
import com.bratevik.library.listener.HttpOnNextListener;

import java.lang.ref.SoftReference;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog; 在Http请求结束时，关闭ProgressDialog.
 * Hands the result or the error to the api's listener. Cancelling the dialog (when the api lets it
 * be cancelled) gives up the request. A screen can also use it as its loading dialog alone.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    //回调接口
    private SoftReference<HttpOnNextListener> mSubscriberOnNextListener;
    //弱引用反正内存泄露
    private SoftReference<Context> mActivity;
    //加载框可自己定义
    private ProgressDialog pd;
    //请求数据
    private BaseApi api;

    public ProgressSubscriber(BaseApi api) {
        this.api = api;
        this.mSubscriberOnNextListener = api.getListener();
        this.mActivity = new SoftReference<Context>(api.getRxAppCompatActivity());
        if (api.isShowProgress()) {
            // Built here rather than in onStart so it exists before the subscription; with
            // showProgress false, pd stays null and every show or dismiss does nothing.
            initProgressDialog(api.isCancel());
        }
    }

    /**
     * Only the progress dialog, shown and dismissed by its screen through show and dismiss.
     */
    public ProgressSubscriber(Context context) {
        this.mActivity = new SoftReference<>(context);
        initProgressDialog(false);
    }

    public void show() {
        showProgressDialog();
    }

    public void dismiss() {
        dismissProgressDialog();
    }

    private void initProgressDialog(boolean cancel) {
        Context context = mActivity.get();
        // The pd == null check keeps the first dialog if this is ever called twice.
        if (pd == null && context != null) {
            pd = new ProgressDialog(context);
            pd.setCancelable(cancel);
            // Only a cancellable dialog gets this listener, so the back key or an outside touch on
            // it unsubscribes the request.
            if (cancel) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        onCancelProgress();
                    }
                });
            }
        }
    }

    private void showProgressDialog() {
        // isShowing keeps repeated calls from showing the same dialog twice, and a reclaimed
        // context stops it from being shown at all.
        if (pd != null && mActivity.get() != null && !pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * 订阅开始时调用, on the thread that subscribes: shows the progress dialog when the api asks.
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * With the cache on and an answer kept from an earlier call, that answer goes to onCacheNext;
     * otherwise the error goes to onError.
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        HttpOnNextListener listener = mSubscriberOnNextListener.get();
        if (listener == null) {
            return;
        }
        // Example: with the cache on and an earlier success on the same base url, a timeout here
        // delivers that earlier body to onCacheNext and onError is never called.
        String cached = api.isCache() ? CookieInterceptor.getCache(api.getUrl()) : null;
        if (cached != null) {
            listener.onCacheNext(cached);
        } else {
            listener.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        HttpOnNextListener listener = mSubscriberOnNextListener.get();
        // A reclaimed listener means the result is dropped without notice.
        if (listener != null) {
            listener.onNext(t);
        }
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    public void onCancelProgress() {
        // The check makes a cancel that comes after the request has already ended do nothing.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
