/*
 * Contract for a presenter bound to a CircumDanmuOrderView that places a danmu order from a
 * DanmuBean and then requests payment details through one of two calls, each taking the same four
 * strings.
 */
package com.vallator.hotkidclub.mvp.presenter;

import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.mvp.view.CircumDanmuOrderView;
import com.vallator.hotkidclub.mvpbase.BasePresenter;

public interface CircumDanmuOrderPresenter extends BasePresenter<CircumDanmuOrderView> {

    void submitOrder(BaseActivity activity, DanmuBean danmuBean);

    void orderWxPay(BaseActivity activity, String accountId, String channel, String code, String rmbTransactionMethod);

    void orderAliPay(BaseActivity activity, String accountId, String channel, String code, String rmbTransactionMethod);

}
