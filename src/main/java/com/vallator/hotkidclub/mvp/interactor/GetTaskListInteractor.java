/*
 * Fetches a player's task list by sending only the player id through GetTaskListApi, and passes
 * the TaskListBean or the error message to the delegate given with the call. The delegate is
 * written to a field first, because the listener that receives the reply reads it from there.
 */
package com.vallator.hotkidclub.mvp.interactor;

import com.vallator.hotkidclub.api.GetTaskListApi;
import com.vallator.hotkidclub.api.IGetDataDelegate;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.TaskListBean;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTaskListInteractor {
    private IGetDataDelegate<TaskListBean> mDelegate;

    @Inject
    public GetTaskListInteractor() {
    }

    private HttpOnNextListener<TaskListBean> httpListener = new HttpOnNextListener<TaskListBean>() {
        @Override
        public void onNext(TaskListBean result) {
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
            super.onCacheNext(cache);
        }
    };

    public void getTaskListData(BaseActivity activity,String playerId,IGetDataDelegate<TaskListBean> mDelegate) {
        this.mDelegate = mDelegate;
        JSONObject params = new JSONObject();
        try {
            // put accepts a null playerId but removes the key instead, so the body goes out empty
            // rather than failing here.
            params.put("playerId",playerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetTaskListApi api = new GetTaskListApi(httpListener, activity,params);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
