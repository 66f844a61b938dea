/*
 * Stand-in for the push SDK's XGPushClickedResult (not served): the notification click that opened
 * an activity, with the custom content the push carried.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    /** The extra a notification click puts on the intent of the activity it opens. */
    public static final String EXTRA_CUSTOM_CONTENT = "tpush_custom_content";

    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
