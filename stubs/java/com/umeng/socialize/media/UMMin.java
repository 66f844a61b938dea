/*
 * Stand-in for Umeng's UMMin (not served): a WeChat mini-program share, by its fallback web page.
 */
package com.umeng.socialize.media;

public class UMMin {

    private final String url;

    public UMMin(String url) {
        this.url = url;
    }
}
