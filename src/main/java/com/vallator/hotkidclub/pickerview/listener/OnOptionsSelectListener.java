/*
 * Receives three selected option ints and the View involved.
 */
package com.vallator.hotkidclub.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
