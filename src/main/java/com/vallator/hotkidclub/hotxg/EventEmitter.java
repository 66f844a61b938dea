/*
 * Holds one shared static React context; null until something assigns it.
 */
package com.vallator.hotkidclub.hotxg;

import com.facebook.react.bridge.ReactContext;

/**
 * 原生事件发往 JS 的入口：WantReactPackage 建模块时设置当前的 React 上下文。
 */
public class EventEmitter {

    public static ReactContext mReactContext;
}
