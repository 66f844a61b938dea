/*
 * Runs in OkHttp's chain for each call: it lets the request proceed, then, when its cache flag is
 * on and the answer succeeded, copies the body text into a process-wide map under the url it was
 * built with.
 */
package com.bratevik.library.http.cookie;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 缓存拦截器: with the cache on, a successful answer is kept under the request's url, and
 * getCache hands it back when a later call fails.
 */
public class CookieInterceptor implements Interceptor {

    /**
     * Static and concurrent because every interceptor instance writes to it from OkHttp's threads
     * while subscribers read it through getCache.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    private final boolean cache;
    private final String url;

    public CookieInterceptor(boolean cache, String url) {
        this.cache = cache;
        this.url = url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (cache && response.isSuccessful()) {
            // peekBody copies the body without consuming it, so the caller can still read the
            // answer; the text kept is the raw body, before decrypt.
            CACHE.put(url, response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }

    /**
     * The answer kept under url, or null.
     */
    public static String getCache(String url) {
        return CACHE.get(url);
    }
}
