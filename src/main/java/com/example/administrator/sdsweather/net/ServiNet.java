/*
 * Notice-list endpoints that return RxJava Observables, so each request runs only once it is
 * subscribed.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.model.news;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServiNet {

    /**
     * nowPage and pageSize are sent as strings. getArrReadTzInfo reads its reply as a String,
     * while the other two return the news model.
     */
    @GET("noticeInfoController.do?getNoticeInfoByUserId")
    Observable<news> getNoticeInfo(@Query("userId")String userId, @Query("nowPage")String nowPage, @Query("pageSize")String pageSize);

    //    阅读全部通知信息
    @GET("noticeInfoController.do?readALlNoticeInfoByUserId")
    Observable<String> getArrReadTzInfo(@Query("userId") String userId);

    //    阅读一类通知信息
    @GET("noticeInfoController.do?readOneNoticeInfoById")
    Observable<news> getReadTzInfo(@Query("dataId")String dataId);
}
