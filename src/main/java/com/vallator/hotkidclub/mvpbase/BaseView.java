/*
 * Minimal view contract the MVP base classes implement: show a short message.
 */
package com.vallator.hotkidclub.mvpbase;

public interface BaseView {
    void showToast(String msg);
}
