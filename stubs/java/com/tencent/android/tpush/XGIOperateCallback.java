/*
 * Stand-in for the push SDK's XGIOperateCallback (not served): how registerPush answers.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
