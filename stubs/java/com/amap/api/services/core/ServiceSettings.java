/*
 * Stand-in for AMap search SDK's ServiceSettings: the privacy consent the search services need. As
 * in the SDK, GeocodeSearch refuses to be built until the privacy text has been shown and agreed.
 */
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    private static volatile boolean privacyShown;
    private static volatile boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** True once both privacy calls have been made with consent. */
    public static boolean isPrivacyAgreed() {
        return privacyShown && privacyAgreed;
    }
}
