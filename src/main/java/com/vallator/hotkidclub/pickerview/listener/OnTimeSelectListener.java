/*
 * Receives the selected Date together with the View involved.
 */
package com.vallator.hotkidclub.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
