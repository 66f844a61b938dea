/*
 * Shows msg as a short toast through UIUtils' stored context, so UIUtils.init must have run before
 * the first call.
 */
package com.vallator.hotkidclub.utils;

import android.widget.Toast;

/**
 * 短提示，用应用的Context，不必传入界面
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
