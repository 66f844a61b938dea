/*
 * Stand-in for the React Native WeChat module's type (not served): the order screen only declares a
 * field of it and calls nothing on it.
 */
package com.theweflex.react;

public class WeChatModule {
}
