/*
 * Stand-in for the Douyin open SDK's BaseResp (not served): an answer's error code (0 is success)
 * and message.
 */
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {

    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
