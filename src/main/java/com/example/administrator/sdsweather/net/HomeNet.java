/*
 * Retrofit GET endpoints for the home screen: tokens, warnings, verification, usage logging,
 * region lookup and share-code records. Each method returns an RxJava Observable, so no request is
 * sent until something subscribes. Every @Query argument is appended after the selector that is
 * already in the path, joined with an ampersand. Retrofit leaves a null query argument out of the
 * URL instead of sending it empty.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.model.AllYujing;
import com.example.administrator.sdsweather.model.ExtensionInfoModel;
import com.example.administrator.sdsweather.model.ExtensionModel;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.model.QGWarning;
import com.example.administrator.sdsweather.model.RegionIdEnt;
import com.example.administrator.sdsweather.model.Return;
import com.example.administrator.sdsweather.model.ShareCodeModel;
import com.example.administrator.sdsweather.model.TokenEnt;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getQGWarning differs from the others because its path has no .do? selector and its body is
 * parsed directly into a List<QGWarning> instead of a wrapper model. getEmployNum takes six String
 * query values, so the compiler cannot catch a swap: they must be passed in the declared order
 * userId, systemFunctionId, province, city, county, level.
 */
public interface HomeNet {
    //获取token值
    @GET("commonController.do?getToken")
    Observable<TokenEnt> getToten();

    //获取新预警信息列表
    @GET("messageAllAction.do?getNewMsgInfo")
    Observable<AllYujing> getNewMsgInfo(@Query("rid")String rid);

    //根据token值判断是否手机号验证
    @GET("userInfoController.do?getVerifyMobile")
    Observable<Return> getVerifyMobile(@Query("token")String token);

    //返回是否新增成功
    @GET("operationLogController.do?saveEntity")
    Observable<Return> getEmployNum(@Query("userId")String userId,@Query("systemFunctionId")String systemFunctionId,@Query("province")String province,
                                    @Query("city")String city,@Query("county")String county,@Query("level")String level);

    //用户登陆时间
    @GET("userInfoController.do?modifyLoginTime")
    Observable<LoginEnt> getLoginTime(@Query("userId")String userId);

    //根据id获取地区信息
    @GET("regionInfoController.do?getRegionInfoById")
    Observable<RegionIdEnt> getRegionInfoId(@Query("id")String id);

    //获取国家级预警信息
    @GET("api/getChinaYjTabByTimeRange")
    Observable<List<QGWarning>> getQGWarning(@Query("timeRange")String timeRange,@Query("citys")String citys, @Query("token")String token);

    //    插入用户分享信息
    @GET("extensionRecordController.do?insertExtensionUserRecord")
    Observable<Return> insertExtensionUserRecord(@Query("uuid")String uuid, @Query("shareCode")String shareCode,@Query("userId")String userId);

    //    获取我的分享码
    @GET("extensionCodeController.do?getMyShareCode")
    Observable<ShareCodeModel> getMyShareCode(@Query("userId")String userId);

    //返回我分享的好友列表
    @GET("extensionRecordController.do?getMyShareUserList")
    Observable<ExtensionModel> getMyShareUserList(@Query("userId")String userId);

    //    我推广的好友列表
    @GET("extensionRecordController.do?getMyExtensionUser")
    Observable<ExtensionInfoModel> getMyExtensionUser(@Query("userId")String userId);

}
