/*
 * Holds one process-wide flag set by init; before init runs, isDebug returns false, the default of
 * a static boolean.
 */
package com.bratevik.library;

/**
 * Set up once by the application: the debug flag that HttpManager reads to log requests.
 */
public class RxRetrofitApp {

    private static boolean debug;

    public static void init(boolean debug) {
        RxRetrofitApp.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
