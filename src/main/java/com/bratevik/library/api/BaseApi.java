/*
 * Describes one request: its listener, the screen whose lifecycle bounds it, dialog, cache and
 * retry settings, and the body format the game API uses. encrypt and decrypt are inverses, with
 * the JSON sent and received as Base64 of its UTF-8 bytes. The retry getters match the three
 * arguments of RetryWhenNetworkException.
 */
package com.bratevik.library.api;

import android.util.Base64;

import com.bratevik.library.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 请求数据统一封装类: what HttpManager.doHttpDeal needs to run one request. A subclass gives the
 * call (getObservable) and turns the answer into T (call, HttpManager's map step).
 */
public abstract class BaseApi<T> implements Func1<ResponseBody, T> {

    //rx生命周期管理
    private RxAppCompatActivity rxAppCompatActivity;
    //回调
    private SoftReference<HttpOnNextListener> listener;
    //是否能取消加载框
    private boolean cancel;
    //是否显示加载框
    private boolean showProgress;
    //是否需要缓存处理
    private boolean cache;
    //基础url
    private String baseUrl;
    //超时时间-默认6秒
    private int connectionTime = 6;
    //retry次数
    private int retryCount = 1;
    //retry间隔时间，毫秒
    private long retryDelay = 100;
    //retry叠加延迟，毫秒
    private long retryIncreaseDelay = 100;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // Held softly so a pending request does not keep the callback alive; once the reference is
        // cleared, ProgressSubscriber drops the result without notice.
        this.listener = new SoftReference<>(listener);
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    /**
     * 设置参数
     */
    public abstract Observable getObservable(Retrofit retrofit);

    /**
     * The game API's body: the Base64 text of the UTF-8 JSON, sent as it is.
     */
    public RequestBody encrypt(String json) {
        // NO_WRAP keeps the text on one line, where Android's DEFAULT flag would break it every 76
        // characters. Example: the JSON {} becomes the body e30=.
        String text = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), text);
    }

    /**
     * The game API's answer: its body is the Base64 text of the UTF-8 JSON. A body that cannot be
     * read throws, and the request ends in the listener's onError.
     */
    public String decrypt(ResponseBody responseBody) {
        try {
            // string() reads the whole body and closes it, so one body can be decrypted only once;
            // trim drops surrounding whitespace or a trailing newline, and DEFAULT decoding
            // accepts line breaks inside the text. Text that is not valid Base64 makes decode
            // throw IllegalArgumentException, which is not caught here.
            byte[] json = Base64.decode(responseBody.string().trim(), Base64.DEFAULT);
            return new String(json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Rethrown unchecked so the method can be used inside call, which as a Func1 cannot
            // declare IOException.
            throw new RuntimeException(e);
        }
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public SoftReference<HttpOnNextListener> getListener() {
        return listener;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The key the cached answer of this request is kept under.
     */
    public String getUrl() {
        // Returns baseUrl, so ProgressSubscriber looks up one entry per base url: two different
        // requests on the same base url find the same kept answer.
        return baseUrl;
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    /**
     * With the defaults of 1, 100 and 100 a failed connection gets one retry, after 100 ms.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    public long getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }
}
