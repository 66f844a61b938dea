/*
 * Leaves the back key working and logs BaseActivity's screen-height measures on every window focus
 * change.
 */
package com.vallator.hotkidclub.base;

import com.vallator.hotkidclub.mvpbase.BaseView;

/**
 * Activity基类
 */
public abstract class BaseActivityWithKeyBack extends BaseActivity implements BaseView {
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getScreenHeight();
    }
}
