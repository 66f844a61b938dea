/*
 * Requests the circum search keys with no request body, because CircumSearchApi takes only the
 * listener and the activity. The result comes back as a CircumSearchKeyBean. The delegate stored
 * by the latest getCircumSearch call receives either the bean or the error message.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.CircumSearchApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.CircumSearchKeyBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

public class CircumSearchInteractor {

    private IGetDataDelegate<CircumSearchKeyBean> mDelegate;

    private HttpOnNextListener<CircumSearchKeyBean> httpListener = new HttpOnNextListener<CircumSearchKeyBean>() {
        @Override
        public void onNext(CircumSearchKeyBean bean) {
            mDelegate.getDataSuccess(bean);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mDelegate.getDataError(e.getMessage());
        }
    };

    @Inject
    public CircumSearchInteractor() {

    }

    /**
     * Each call replaces mDelegate, so only the latest caller hears about any response still
     * pending.
     */
    public void getCircumSearch(BaseActivity context, IGetDataDelegate<CircumSearchKeyBean> mDelegate){
        this.mDelegate = mDelegate;

        CircumSearchApi api = new CircumSearchApi(httpListener, context);

        HttpManager.getInstance().doHttpDeal(api);
    }
}
