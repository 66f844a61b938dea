/*
 * Serves as a retryWhen function: each error of the failed request arrives on observable, is
 * paired with its attempt number, and becomes either a timer, whose emission resubscribes the
 * request, or an error that ends it.
 */
package com.bratevik.library.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 网络异常时重试: a request that cannot connect or times out is tried again up to count times,
 * the n-th retry after delay + (n - 1) * increaseDelay milliseconds. Other errors pass at once.
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int count;
    private final long delay;
    private final long increaseDelay;

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        return observable
                .zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Wrapper>() {
                    @Override
                    public Wrapper call(Throwable throwable, Integer index) {
                        return new Wrapper(throwable, index);
                    }
                })
                .flatMap(new Func1<Wrapper, Observable<?>>() {
                    @Override
                    public Observable<?> call(Wrapper wrapper) {
                        if ((wrapper.throwable instanceof ConnectException
                                || wrapper.throwable instanceof SocketTimeoutException
                                || wrapper.throwable instanceof TimeoutException)
                                && wrapper.index <= count) {
                            // The wait grows by increaseDelay per attempt: with delay 100 and
                            // increaseDelay 100, retries wait 100, 200 and 300 ms.
                            return Observable.timer(delay + (wrapper.index - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                        }
                        // Any other error, or the one after the last retry, is re-emitted as it
                        // is, so the subscriber sees the real cause.
                        return Observable.error(wrapper.throwable);
                    }
                });
    }

    private static class Wrapper {
        private final Throwable throwable;
        private final int index;

        Wrapper(Throwable throwable, int index) {
            this.throwable = throwable;
            this.index = index;
        }
    }
}
