/*
 * Stand-in for the React Native Alipay payment module's type (not served): the order screen only
 * declares a field of it and calls nothing on it.
 */
package com.yunpeng.alipay;

public class AlipayModule {
}
