/*
 * Stand-in for the one-key login SDK's OneKeyLoginListener (not served): the login's outcome; 1000
 * with the token, 1011 when the user goes back, other codes for failures.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
