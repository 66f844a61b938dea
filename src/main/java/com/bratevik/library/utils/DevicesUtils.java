/*
 * Reads the app's own version name from PackageManager; the checked exception is logged and turned
 * into "" so callers never handle it.
 */
package com.bratevik.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DevicesUtils {

    /**
     * 获取版本名, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
