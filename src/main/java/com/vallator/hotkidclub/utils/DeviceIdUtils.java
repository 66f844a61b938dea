/*
 * Returns Settings.Secure.ANDROID_ID, read through the caller's ContentResolver, as the device ID.
 */
package com.vallator.hotkidclub.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识, as the analytics events name the device.
 */
public class DeviceIdUtils {

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
