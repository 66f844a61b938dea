/*
 * Claims a task reward by posting the stored JSON parameters, passed through the inherited
 * encrypt, to task/claim.ctrl, with the reply typed as TaskClaimBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.TaskClaimBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

//请求任务奖励的bean
public class GetTaskClaimApi extends AbaseApi<TaskClaimBean> {

    private JSONObject requestBodyJson = null;//任务claim

    public GetTaskClaimApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        // Kept by reference, and toString in getObservable reads its contents at request time, so
        // a null argument here only fails once the request is built.
        this.requestBodyJson = data;
    }


    /**
     * 任务claim
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        return service.getTaskClaimData(encrypt(requestBodyJson.toString()));
    }


}
