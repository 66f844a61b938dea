/*
 * Callbacks a presenter uses to give the screen a DanmuOrderBean, payment info from the Wx or Ali
 * bean, or an error message string.
 */
package com.vallator.hotkidclub.mvp.view;

import com.vallator.hotkidclub.bean.DanmuAliPayInfoBean;
import com.vallator.hotkidclub.bean.DanmuOrderBean;
import com.vallator.hotkidclub.bean.DanmuWxPayInfoBean;
import com.vallator.hotkidclub.mvpbase.BaseView;

public interface CircumDanmuOrderView extends BaseView{

    void onShowSuccess(DanmuOrderBean data);

    void onShowWxInfo(DanmuWxPayInfoBean data);

    void onShowAliInfo(DanmuAliPayInfoBean data);

    void onShowError(String msg);
}
