/*
 * Receives three option values as ints whenever the selection changes.
 */
package com.vallator.hotkidclub.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
