/*
 * Declares no methods of its own, so an implementer needs to satisfy only BaseView.
 */
package com.vallator.hotkidclub.mvp.view;

import com.vallator.hotkidclub.mvpbase.BaseView;

public interface CircumSendDanmuView extends BaseView {
}
