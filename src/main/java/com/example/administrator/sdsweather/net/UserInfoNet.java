/*
 * User account, farm-product and region endpoints. Most calls return RxJava Observables that start
 * the request on subscription. The multipart uploads return Call objects, which run on execute or
 * enqueue. Many methods take a Map whose entries all become URL query parameters, so the caller
 * picks the parameter names.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.model.CityEnt;
import com.example.administrator.sdsweather.model.CropTypeEnt;
import com.example.administrator.sdsweather.model.DingSunEnt;
import com.example.administrator.sdsweather.model.JudGeEnt;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.model.ProducteEnt;
import com.example.administrator.sdsweather.model.RegisterEnt;
import com.example.administrator.sdsweather.model.Return;
import com.example.administrator.sdsweather.model.UserEnt;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserInfoNet {
    @FormUrlEncoded
    @POST("userInfoController.do?loginAppNew")
    Observable<LoginEnt> userLogin(@Query("phoneNum")String phoneNum, @Field("password")String password);

    //根据手机号登陆
    @POST("userInfoController.do?getInfoByTel")
    Observable<LoginEnt> userNoteLogin(@Query("phoneNum")String phoneNum);

    /**
     * Although this is a POST, this method and the parameter-only ones after it put their values
     * in the URL query, and the request body stays empty.
     */
    @POST("userInfoController.do?zhaohuimima")
    Observable<JudGeEnt> judgeUserInfo(@Query("phoneNum")String phoneNum);

    /**
     * userRegister and getCode both parse into RegisterEnt, so one model handles registration
     * replies and verification-code replies.
     */
    @POST("userInfoController.do?registerUserAPP")
    Observable<RegisterEnt> userRegister(@QueryMap Map<String, String> resetParams);

    @POST("commonController.do?sendMessage")
    Observable<RegisterEnt> getCode(@QueryMap Map<String, String> resetCode);

    @POST("userInfoController.do?getInfoByUserId")
    Observable<UserEnt> getUserinfo(@Query("userId")String userId);

    @POST("farmProductController.do?getFarmListByUser")
    Observable<CropTypeEnt> getAllType(@QueryMap Map<String, String> farmList);

    /**
     * alterType, anewLocation and alterUserInfo all reply with LoginEnt, and each sends its map as
     * query parameters to a different userInfoController action.
     */
    @POST("userInfoController.do?modifyUserFarm")
    Observable<LoginEnt> alterType(@QueryMap Map<String, String> farmModify);

    //    重新获取推送地点
    @POST("userInfoController.do?resetAddr")
    Observable<LoginEnt> anewLocation(@QueryMap Map<String, String> farmModify);

    @POST("userInfoController.do?modifyEntity")
    Observable<LoginEnt> alterUserInfo(@QueryMap Map<String, String> farmModify);

    @POST("farmProductController.do?getAllFarmProduct")
    Observable<ProducteEnt> findAllProducte();

    //所有地区（市）列表
    @POST("regionInfoController.do?findAll")
    Observable<CityEnt> getAll();

    //多媒体提交市场需求信息
    @POST("marketDemandController.do?saveEntity")
    @Multipart
    Call<Return> savePhoto(@Part List<MultipartBody.Part> photo, @QueryMap Map<String, String> param);

    //多媒体提交农业保险信息
    @POST("nongYeBaoXianController.do?saveEntity")
    @Multipart
    Call<Return> saveDingsun(@Part List<MultipartBody.Part> photo, @QueryMap Map<String, String> map);

    /**
     * Follows the same form pattern as userLogin: userId goes in the query string and the new
     * password goes in the form body.
     */
    @FormUrlEncoded
    @POST("userInfoController.do?modifyPassWord")
    Observable<LoginEnt> alterUserPwd(@Query("userId")String userId, @Field("password")String password);

    //修改用户头像
    @POST("userInfoController.do?modifyHeadImg")
    @Multipart
    Call<Return> alterUserHeadImg(@Query("userId")String userId, @Part MultipartBody.Part head);

    /**
     * Paged like the other list calls, with nowPage and pageSize passed as strings.
     */
    @GET("nongYeBaoXianController.do?findDataListByUserId")
    Observable<DingSunEnt> getDingSun(@Query("userId")String userId,@Query("nowPage")String nowPage,
                                      @Query("pageSize")String pageSize);
}
