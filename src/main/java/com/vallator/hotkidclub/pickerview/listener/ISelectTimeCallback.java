/*
 * Callback with no arguments, fired when the selected time changes.
 */
package com.vallator.hotkidclub.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
