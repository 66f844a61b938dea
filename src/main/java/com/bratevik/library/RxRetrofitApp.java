package com.bratevik.library;

import android.app.Application;

/**
 * Set up once by the application: the debug flag that HttpManager reads to log requests.
 */
public class RxRetrofitApp {

    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean debug) {
        RxRetrofitApp.application = app;
        RxRetrofitApp.debug = debug;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }
}
