/*
 * Stand-in for the one-key login SDK's InitListener (not served): the outcome of init (1022).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
