/*
 * Farm-plot, farm-address and warning-read endpoints, all returning RxJava Observables that send
 * the request on subscription.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.model.Return;
import com.example.administrator.sdsweather.model.RuralEnt;
import com.example.administrator.sdsweather.model.TzInfoEnt;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * saveField uses the path app/field/save with no .do selector, while the others call controller
 * actions. saveField and addRural both parse into TzInfoEnt.
 */
public interface indicatorNet {
    //    保存地块信息
    @POST("app/field/save")
    Observable<TzInfoEnt> saveField(@QueryMap Map<String, String> location);

    //    根据用户id返回农场地址信息
    @POST("manorInfoController.do?getManorByUser")
    Observable<RuralEnt> selectRural(@QueryMap Map<String, String> userId);

    //    新增农场地址信息
    @POST("manorInfoController.do?saveEntity")
    Observable<TzInfoEnt> addRural(@QueryMap Map<String, String> farmadd);

    /**
     * Sends userId and identifier together in the query string and gets back a Return. The
     * explicit public modifier changes nothing, because interface methods are already public.
     */
    @GET("warningController.do?recordWarningRead")
    public Observable<Return> recordWarningRead(@Query("userId")String userId,@Query("identifier") String identifier);
}
