package com.bratevik.library.listener;

import rx.Observable;

/**
 * Receives what one request gives: the result, the answer kept from an earlier call when the
 * request fails with the cache on, or the error. Only onNext(T) must be written; the others do
 * nothing unless overridden.
 */
public abstract class HttpOnNextListener<T> {

    /**
     * 成功后回调
     */
    public abstract void onNext(T t);

    /**
     * Handed the request's observable before it is subscribed.
     */
    public void onNext(Observable observable) {

    }

    /**
     * 缓存回调结果
     */
    public void onCacheNext(String string) {

    }

    /**
     * 失败或者错误回调
     */
    public void onError(Throwable e) {

    }
}
