/*
 * Runs the danmu order and payment requests. Each public call passes its arguments to one injected
 * interactor along with an anonymous IGetDataDelegate, and the reply goes to the view held in the
 * inherited mPresenterView. A reply bean whose code equals 10001 reaches the matching success
 * hook. Any other code sends the bean's sub_msg to onShowError, and so does a plain error string.
 * The three interactors are assigned by member injection after construction, so no method may run
 * before injection. mPresenterView must be non-null whenever a callback fires.
 */
package com.vallator.hotkidclub.mvp.presenter.impl;

import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.DanmuAliPayInfoBean;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.DanmuOrderBean;
import com.vallator.hotkidclub.bean.DanmuWxPayInfoBean;
import com.vallator.hotkidclub.mvp.interactor.CircumDanmuOrderInteractor;
import com.vallator.hotkidclub.mvp.interactor.DanmuAliPayInteractor;
import com.vallator.hotkidclub.mvp.interactor.DanmuWxPayInteractor;
import com.vallator.hotkidclub.mvp.presenter.CircumDanmuOrderPresenter;
import com.vallator.hotkidclub.mvp.view.CircumDanmuOrderView;
import com.vallator.hotkidclub.mvpbase.BasePresenterImpl;

import javax.inject.Inject;

public class CircumDanmuOrderActivityPresenterImpl extends BasePresenterImpl<CircumDanmuOrderView> implements CircumDanmuOrderPresenter {

    /**
     * Used only by submitOrder; the constructor leaves it null and member injection assigns it.
     */
    @Inject
    CircumDanmuOrderInteractor mCircumDanmuOrderInteractor;
    /**
     * Used only by orderWxPay and holds a DanmuWxPayInteractor.
     */
    @Inject
    DanmuWxPayInteractor mDanmuOrderPayInteractor;
    /**
     * Used only by orderAliPay.
     */
    @Inject
    DanmuAliPayInteractor mDanmuAliPayInteractor;

    /**
     * Empty injectable constructor, so the factory can create the instance first and let the
     * members injector fill the three fields afterwards.
     */
    @Inject
    public CircumDanmuOrderActivityPresenterImpl() {
    }

    @Override
    public void submitOrder(BaseActivity activity, DanmuBean danmuBean) {
        mCircumDanmuOrderInteractor.orderPlace(activity, danmuBean, new IGetDataDelegate<DanmuOrderBean>() {
            @Override
            public void getDataSuccess(DanmuOrderBean bean) {
                // Example: a reply with code 10001 passes the whole DanmuOrderBean to
                // onShowSuccess, while a reply with code 10002 shows only its sub_msg text.
                if (bean.getCode() == 10001) {
                    mPresenterView.onShowSuccess(bean);
                } else {
                    mPresenterView.onShowError(bean.getSub_msg());
                }
            }

            @Override
            public void getDataError(String e) {
                // An error string and a rejected bean reach the view through the same onShowError
                // hook, so the view cannot tell them apart.
                mPresenterView.onShowError(e);
            }
        });
    }

    @Override
    public void orderWxPay(BaseActivity activity, String accountId, String channel, String code, String rmbTransactionMethod) {
        // The four payment strings are passed on unchanged; this presenter neither checks nor
        // transforms them.
        mDanmuOrderPayInteractor.getDanmuWxPayInfo(activity, accountId, channel, code, rmbTransactionMethod, new IGetDataDelegate<DanmuWxPayInfoBean>() {
            @Override
            public void getDataSuccess(DanmuWxPayInfoBean bean) {
                // On code 10001 the whole DanmuWxPayInfoBean goes to onShowWxInfo; on any other
                // code only its sub_msg reaches the view.
                if (bean.getCode() == 10001) {
                    mPresenterView.onShowWxInfo(bean);
                } else {
                    mPresenterView.onShowError(bean.getSub_msg());
                }
            }

            @Override
            public void getDataError(String e) {
                mPresenterView.onShowError(e);
            }
        });
    }

    @Override
    public void orderAliPay(BaseActivity activity, String accountId, String channel, String code, String rmbTransactionMethod) {
        // Same shape as orderWxPay but uses the Ali interactor, with onShowAliInfo as the success
        // hook. Both payment calls share onShowError, so an error does not say which request
        // failed.
        mDanmuAliPayInteractor.getDanmuAliPayInfo(activity, accountId, channel, code, rmbTransactionMethod, new IGetDataDelegate<DanmuAliPayInfoBean>() {
            @Override
            public void getDataSuccess(DanmuAliPayInfoBean bean) {
                if (bean.getCode() == 10001) {
                    mPresenterView.onShowAliInfo(bean);
                } else {
                    mPresenterView.onShowError(bean.getSub_msg());
                }
            }

            @Override
            public void getDataError(String e) {
                mPresenterView.onShowError(e);
            }
        });
    }

}
