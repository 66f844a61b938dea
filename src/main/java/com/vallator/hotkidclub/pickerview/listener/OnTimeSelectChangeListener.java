/*
 * Receives the newly selected Date whenever the time selection changes.
 */
package com.vallator.hotkidclub.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
