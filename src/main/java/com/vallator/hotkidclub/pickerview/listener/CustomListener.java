/*
 * Callback handed a custom layout View to configure.
 */
package com.vallator.hotkidclub.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
