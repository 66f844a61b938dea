/*
 * Converts dp to pixels with the caller's display density, and shows short toasts.
 */
package com.vallator.hotkidclub.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 屏幕尺寸换算与提示，用调用方传入的Context
 */
public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 5dp at density 1.5
        // gives 7.5 + 0.5 = 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
