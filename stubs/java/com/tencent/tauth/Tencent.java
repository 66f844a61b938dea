/*
 * Stand-in for the QQ SDK's Tencent entry (not served): only the privacy consent switch the app sets
 * before QQ sign-in.
 */
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
