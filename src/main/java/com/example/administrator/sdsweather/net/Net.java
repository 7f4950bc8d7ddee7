/*
 * Multipart POST uploads: the files travel as request parts and the other fields go into the URL
 * as query parameters taken from the map.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.model.Return;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * savePhoto and saveAnswer post to the same BBSAction.do?save path with identical signatures.
 * uploadVoice takes a single part instead of a list.
 */
public interface Net {
    //保存上传信息
    @POST("BBSAction.do?save")
    @Multipart
    Call<Return> savePhoto(@Part List<MultipartBody.Part> photo, @QueryMap Map<String,String> map);

    //保存语音上传信息
    @POST("speechRecognitionRecord.do?uploadVoiceAndText")
    @Multipart
    Call<Return> uploadVoice(@Part MultipartBody.Part voice, @QueryMap Map<String,String> map);

    //保存回答上传信息
    @POST("BBSAction.do?save")
    @Multipart
    Call<Return> saveAnswer(@Part List<MultipartBody.Part> photo, @QueryMap Map<String,String> map);
}
