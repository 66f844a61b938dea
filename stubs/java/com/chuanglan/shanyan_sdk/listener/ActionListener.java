/*
 * Stand-in for the one-key login SDK's ActionListener (not served): what the user does on the auth
 * page; type 2 is the agreement box, code 1 ticked and 0 not.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
