package com.vallator.hotkidclub.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 定义网络请求service 类
 *
 */
public interface HttpGetService {
    //城市列表
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("gang/bigMap.ctrl")
    Observable<ResponseBody> getGlobalMapData();

    //周边城市
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("gridMap/around.ctrl")
    Observable<ResponseBody> getAroundGridsData(@Body RequestBody requestBody);

    //周边店铺
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("campaign/location/list.ctrl")
    Observable<ResponseBody> getCircumStoreListData(@Body RequestBody requestBody);

    //筛选list
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("campaign/location/search.ctrl")
    Observable<ResponseBody> getSearchData(@Body RequestBody requestBody);

    //搜索关键字
    @GET("campaign/location/keywords.ctrl")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ResponseBody> getStoreKeyWordsData();

    //ColorPaint
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("gridMap/colour.ctrl")
    Observable<ResponseBody> getColorPaintData(@Body RequestBody requestBody);

    //收益点击
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/earning/click.ctrl")
    Observable<ResponseBody> getEarningsData(@Body RequestBody requestBody);

    //任务list
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("task/list.ctrl")
    Observable<ResponseBody> getDailyTasksData(@Body RequestBody requestBody);

    //task claim
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("task/claim.ctrl")
    Observable<ResponseBody> getTaskClaimData(@Body RequestBody requestBody);

    //登入
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("member/login/mobile.ctrl")
    Observable<ResponseBody> loginIn(@Body RequestBody requestBody);

    //店铺详情
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("campaign/location/detail.ctrl")
    Observable<ResponseBody> getStoreDetailData(@Body RequestBody requestBody);

    //店铺操作列表
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/operation.ctrl")
    Observable<ResponseBody> getStoreOperationData(@Body RequestBody requestBody);

    //店铺list
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/list.ctrl")
    Observable<ResponseBody> getStoreListData(@Body RequestBody requestBody);

    //店铺gameinfo
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/info.ctrl")
    Observable<ResponseBody> getStoreInfoData(@Body RequestBody requestBody);

    //店铺ally 维修
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/ally/repaire.ctrl")
    Observable<ResponseBody> getStoreAllyRepairData(@Body RequestBody requestBody);

    //店铺fun game
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/turnTable.ctrl")
    Observable<ResponseBody> getStoreGameData(@Body RequestBody requestBody);

    //店铺维修
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/repaire.ctrl")
    Observable<ResponseBody> getStoreRepaireData(@Body RequestBody requestBody);

    //偷取收益
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/steal.ctrl")
    Observable<ResponseBody> stealEarningsData(@Body RequestBody requestBody);

    //店铺attack
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/offensive.ctrl")
    Observable<ResponseBody> getStoreAttackData(@Body RequestBody requestBody);

    //店铺hold
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("store/hold.ctrl")
    Observable<ResponseBody> getStoreHoldData(@Body RequestBody requestBody);

    //玩家信息
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("personal/player/info.ctrl")
    Observable<ResponseBody> getPlayerInfoData(@Body RequestBody requestBody);

    //玩家信息Add
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("player/add.ctrl")
    Observable<ResponseBody> getPlayerAddData(@Body RequestBody requestBody);


    //弹幕下单
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/place.ctrl")
    Observable<ResponseBody> orderPlace(@Body RequestBody requestBody);

    //弹幕支付
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/pay.ctrl")
    Observable<ResponseBody> orderPay(@Body RequestBody requestBody);

    //刷新弹幕点赞数
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("campaign/location/updateLikeNum.ctrl")
    Observable<ResponseBody> getLikes(@Body RequestBody requestBody);

    //obtain task
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("campaign/location/completeTask.ctrl")
    Observable<ResponseBody> getCompleteTask(@Body RequestBody requestBody);

    //share task
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("campaign/share/shareDetail.ctrl")
    Observable<ResponseBody> getShareTask(@Body RequestBody requestBody);

    //unlock task
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("campaign/location/unlockTask.ctrl")
    Observable<ResponseBody> getStoreUnlockTask(@Body RequestBody requestBody);
}
