/*
 * Fetches the daily task list by posting the stored JSON parameters, passed through the inherited
 * encrypt, to task/list.ctrl. The reply is typed as TaskListBean.
 */
package com.vallator.hotkidclub.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.bean.TaskListBean;
import com.bratevik.library.listener.HttpOnNextListener;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

//请求任务列表的bean
public class GetTaskListApi extends AbaseApi<TaskListBean> {

    private JSONObject requestBodyJson = null;//任务list接口

    public GetTaskListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, JSONObject data) {
        super(listener, rxAppCompatActivity);
        //一般来说api应该有setBaseUrl和setCache,查看自己需求
        setCache(false);

        // Stored without copying, so the request carries whatever the JSONObject holds when
        // getObservable is called.
        this.requestBodyJson = data;
    }


    /**
     * 任务列表数据
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpGetService service = retrofit.create(HttpGetService.class);
        return service.getDailyTasksData(encrypt(requestBodyJson.toString()));
    }


}
