/*
 * Callback pair a caller implements to receive either the typed result or an error message.
 */
package com.vallator.hotkidclub.api;

/**接口请求结果回调接口*/
public interface IGetDataDelegate<T> {
    void getDataSuccess(T ob);
    void getDataError(String error);
}
