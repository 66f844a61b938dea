/*
 * Stand-in for the Douyin open SDK's IApiEventHandler (not served): receives the Douyin app's answer.
 */
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Only onResp is declared here, while the SDK's handler also has onReq and onErrorIntent.
 */
public interface IApiEventHandler {
    void onResp(BaseResp resp);
}
