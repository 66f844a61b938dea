/*
 * Claims a task for a player by sending the player id and task code through GetTaskClaimApi, then
 * forwards the TaskClaimBean or the error message to the caller's delegate. Each call overwrites
 * the stored delegate, and the shared listener reads it only once the reply arrives.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.GetTaskClaimApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.TaskClaimBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTaskClaimInteractor {
    /**
     * Shared between getTaskClaimData and the listener, so if two calls overlap, both replies go
     * to the second caller's delegate.
     */
    private IGetDataDelegate<TaskClaimBean> mDelegate;

    @Inject
    public GetTaskClaimInteractor() {
    }

    private HttpOnNextListener<TaskClaimBean> httpListener = new HttpOnNextListener<TaskClaimBean>() {
        @Override
        public void onNext(TaskClaimBean result) {
            //成功后，回调
            mDelegate.getDataSuccess(result);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mDelegate.getDataError(e.getMessage());
        }

        @Override
        public void onCacheNext(String cache) {
            // The cache string stops at the superclass and is never turned into a TaskClaimBean
            // for the delegate.
            super.onCacheNext(cache);
        }
    };

    public void getTaskClaimData(BaseActivity activity,String playerId,String taskCode,IGetDataDelegate<TaskClaimBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            params.put("playerId",playerId);
            params.put("taskCode",taskCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetTaskClaimApi api = new GetTaskClaimApi(httpListener, activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
