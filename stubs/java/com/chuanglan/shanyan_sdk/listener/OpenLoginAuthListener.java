/*
 * Stand-in for the one-key login SDK's OpenLoginAuthListener (not served): whether the auth page
 * opened (1000).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
