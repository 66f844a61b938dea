/*
 * Sends each request described by a BaseApi: doHttpDeal builds a fresh OkHttp client and Retrofit
 * instance from the api's timeout, cache flag and base URL, runs the api's observable with
 * retries, lifecycle binding and thread switching, and subscribes a ProgressSubscriber. The single
 * instance owns a host-keyed cookie map shared by every client it builds, so cookies saved from
 * one call are sent on later calls to the same host. The public static URL and COOKIE fields are
 * process-wide state that setConfigServer overwrites from config JSON.
 */
package com.bratevik.library.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.bratevik.library.RxRetrofitApp;
import com.bratevik.library.api.BaseApi;
import com.bratevik.library.api.ConfigServerBean;
import com.bratevik.library.exception.RetryWhenNetworkException;
import com.bratevik.library.http.cookie.CookieInterceptor;
import com.bratevik.library.listener.HttpOnNextListener;
import com.bratevik.library.subscribers.ProgressSubscriber;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpManager {

    public static String BASE_URL = "http://dev.app.example/api/store/";
    public static String GAME_URL = "http://dev.app.example/api/game/";
    public static String RES_URL = "";
    public static String EVENT_URL = "";
    public static String SHARE_URL = "";
    public static String COOKIE = "";

    /**
     * Replaced per host, not merged: each saveFromResponse puts the new list, dropping earlier
     * cookies for that host.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile HttpManager INSTANCE;


    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 处理http请求
     *
     * @param basePar 封装的请求数据
     */
    public void doHttpDeal(BaseApi basePar) {
        Log.e("RxRetrofit", "doHttpDeal");
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(basePar.getConnectionTime(), TimeUnit.SECONDS);

        //设置缓存
        builder.addInterceptor(new CookieInterceptor(basePar.isCache(), basePar.getUrl()));

        //生成cookie管理者
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                //存放cookie
                cookieStore.put(url.host(), list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                //取出cookie
                List<Cookie> cookies = cookieStore.get(httpUrl.host());
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }
        });


        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Request originalRequest = chain.request();
                // Reads the static COOKIE on every request, so a value set later by
                // setConfigServer applies to clients already built without rebuilding them.
                Request requestWithCookie = originalRequest.newBuilder().addHeader("Cookie", COOKIE).build();
                return chain.proceed(requestWithCookie);
            }
        });

        // Added after the other interceptors, so the logged request already carries the Cookie
        // header added above.
        if (RxRetrofitApp.isDebug()) {
            builder.addInterceptor(getHttpLoggingInterceptor());
        }

        // Dates in response bodies are parsed and written with this pattern by the Gson converter
        // below.
        Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd hh:mm:ss")
                        .create();

        //创建Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))  //增加返回值为Gson的支持(以实体类返回)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //增加了RxJava的支持
                .baseUrl(basePar.getBaseUrl())
                .build();

        ProgressSubscriber subscriber =
                new ProgressSubscriber(basePar);

        //添加线程管理并订阅
        Observable observable = basePar.getObservable(retrofit)
                .retryWhen(new RetryWhenNetworkException(basePar.getRetryCount(),
                        basePar.getRetryDelay(), basePar.getRetryIncreaseDelay()))
                .compose(basePar.getRxAppCompatActivity().bindUntilEvent(ActivityEvent.PAUSE))
                //指定线程
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(basePar);

        // The listener is held softly and is handed the observable before subscription; if it has
        // been collected the call is skipped and the request still runs.
        SoftReference listener = basePar.getListener();

        if (listener != null && listener.get() != null) {
            ((HttpOnNextListener) listener.get()).onNext(observable);
        }
        observable.subscribe(subscriber);

    }

    /**
     * 日志输出
     * 自行判定是否添加
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Chunks messages into pieces of at most 1998 characters: a 5000-character body
                // logs as 1998, 1998 and 1004, then the whole message is logged once more at debug
                // level.
                int maxLogSize = 1998;
                String logContent = message;
                // 分段输出，避免单条日志过长被截断
                while (logContent.length() > maxLogSize) {
                    Log.e("RxRetrofit", logContent.substring(0, maxLogSize));
                    logContent = logContent.substring(maxLogSize);
                }
                Log.e("RxRetrofit", logContent);
                Log.d("RxRetrofit", "Retrofit====Message:" + message);
            }
        });
        loggingInterceptor.setLevel(level);
        return loggingInterceptor;
    }


    public void setConfigServer(String configServer, String cookie) {
        ConfigServerBean bean = new Gson().fromJson(configServer, ConfigServerBean.class);

        // Only the first server address is used; an empty server_ip list throws
        // IndexOutOfBoundsException, and null JSON input makes bean null and throws
        // NullPointerException.
        BASE_URL = bean.getServer_ip().get(0);
        RES_URL = bean.getRes_ip();
        EVENT_URL = bean.getEvent_ip();
        SHARE_URL = bean.getShare_ip();
        COOKIE = cookie;

        Log.e("baseurl=====", BASE_URL);
    }
}
