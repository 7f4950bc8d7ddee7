/*
 * Endpoints for field reports, speech recognition, contact updates, nearby users, disaster areas,
 * app version and notice cancellation. Report uploads send a list of photo parts and put the other
 * values into the query from a map. The contact updates instead post form fields to one shared
 * RegisterInfoController action, and which field name is sent alongside id tells them apart.
 * Observable methods run when subscribed and Call methods when executed or enqueued.
 * cancelMessageByMid is the call that ServiceInformationDetils enqueues with the opened notice id.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.model.AroundPeopleModel;
import com.example.administrator.sdsweather.model.ChangGuiZaiHaiModel;
import com.example.administrator.sdsweather.model.ControllModel;
import com.example.administrator.sdsweather.model.CropBFBModel;
import com.example.administrator.sdsweather.model.Return;
import com.example.administrator.sdsweather.model.UserIsExist;
import com.example.administrator.sdsweather.model.sprcchRecordModel;
import com.example.administrator.sdsweather.userinfo.activity.version.VerEntity;
import com.google.gson.JsonObject;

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

/**
 * saveMarvelFlower, saveNongQing, savePickCrop and saveZaiQing share one signature and differ only
 * in the controller path. Picking the wrong one still compiles and posts the data to another
 * controller.
 */
public interface UserNet {
    @POST("MarvelFlowersController.do?saveEntityNew")
    @Multipart
    Call<Return> saveMarvelFlower(@Part List<MultipartBody.Part> photo, @QueryMap Map<String,String> map);

    //保存农情反馈信息
    @POST("AgricultureInfoFeedbackController.do?saveEntityNew")
    @Multipart
    Call<Return> saveNongQing(@Part List<MultipartBody.Part> photo, @QueryMap Map<String,String> map);

    //保存采摘信息
    @Multipart
    @POST("PickCropController.do?saveEntityNew")
    Call<Return> savePickCrop(@Part List<MultipartBody.Part> photo, @QueryMap Map<String, String> map);

    //保存灾情反馈信息
    @POST("infoFeedbackController.do?saveEntityNew")
    @Multipart
    Call<Return> saveZaiQing(@Part List<MultipartBody.Part> photo, @QueryMap Map<String, String> map);

    /*
      智能语音唤醒获取token
     */
    @GET("speechRecognition.do?recognitionInit")
    Observable<Return> recognitionInit(@Query("name")String name);

    /*
      智能语音获取 语音转文本的结果
     */
    @GET("speechRecognition.do?recognition")
    Observable<Return> getTalkText(@Query("content")String content,@Query("lat")String lat
            ,@Query("lon")String lon,@Query("addr")String addr,@Query("cropName")String cropName,
            @Query("userId")String userId,@Query("other")String other,@Query("token")String token);



    //修改电话
    @FormUrlEncoded
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<JsonObject> setTel(@Field("tel") String tel, @Field("id") String userId);
    //修改邮箱
    @FormUrlEncoded
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<JsonObject> setEmail(@Field("email") String email, @Field("id") String id);

    /**
     * The distance jl, the coordinates and cropId are all sent as strings, and the caller formats
     * them. Here lon comes before lat in the parameter order, while getTalkText takes lat first.
     */
    @GET("userInfoController.do?getUserLinByUserIdNew")
    Observable<AroundPeopleModel> getAroundPeople(@Query("lon")String lon,@Query("lat")String lat,@Query("jl")String jl,
                                                  @Query("userId")String userId,@Query("cropId")String cropId);
    //修改备注
    @FormUrlEncoded
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<UserIsExist> getMeBeizhu(@Field("mark") String mark, @Field("id") String userId);

    //保存语音控制记录
    @POST("speechRecognitionRecord.do?controllerRecord")
    Observable<Return> controllerRecord(@QueryMap Map<String, String> closePhone);

    //批量删除功能
    @POST("speechRecognitionRecord.do?deleteControll")
    Observable<Return> deleteControll(@QueryMap Map<String, String> params);

    //    语音控制记录全部
    @POST("speechRecognitionRecord.do?findAll")
    Observable<ControllModel> findAll();

    //    语音控制记录分页展示
    @POST("speechRecognitionRecord.do?findList")
    Observable<sprcchRecordModel> findlist(@QueryMap Map<String, String> params);

    //获取常规灾害信息
    @GET("zaiHaiLuoQuController.do?getDataResultNew")
    Observable<ChangGuiZaiHaiModel> getChangGuiZaiHai(@Query("regionId")String regionId);

    //上传文本
    @POST("speechRecognitionRecord.do?uploadText")
    Observable<Return> uploadText(@QueryMap Map<String,String> params);

    //获取灾害落区详情
    @GET("zaiHaiLuoQuController.do?getFarmZaiHaiLuoQuDetails")
    Observable<CropBFBModel> getZHLQPie(@Query("regionId")String regionId, @Query("zaiHaiLuoQuDetailsId")String zaiHaiLuoQuDetailsId);

    /**
     * Takes no parameters and returns a VerEntity, so the server decides which version data to
     * send.
     */
    @GET("appVersionController.do?getData")
    Observable<VerEntity> getVersion();

    /**
     * Returns a raw Gson JsonObject instead of a model class, so readers must look fields up by
     * name. The notice id is sent as the query parameter id.
     */
    @GET("MsgSendPersonController.do?upMsgById")
    Call<JsonObject> cancelMessageByMid(@Query("id")String id);
}
