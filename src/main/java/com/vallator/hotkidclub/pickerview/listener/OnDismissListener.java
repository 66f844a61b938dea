/*
 * Callback fired on dismissal, receiving the dismissed object untyped.
 */
package com.vallator.hotkidclub.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
