/*
 * Until init runs, context is null, so getContext answers null and dp2px throws.
 */
package com.vallator.hotkidclub.utils;

import android.content.Context;

/**
 * The application context for views made outside a screen, and dp to pixel conversion.
 */
public class UIUtils {

    private static Context context;

    /** Called once by the application before any screen opens. */
    public static void init(Context context) {
        UIUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
