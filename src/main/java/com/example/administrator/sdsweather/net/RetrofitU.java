/*
 * Builds Retrofit clients with Gson conversion and RxJava2 call adapters, on BASEPATH itself or on
 * the root of its host.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitU {

    /** Retrofit on SharedPreferencesUtils.BASEPATH. */
    public static Retrofit create() {
        return create(SharedPreferencesUtils.BASEPATH);
    }

    /** Retrofit on the server's root, where api/... lives. */
    public static Retrofit createApi() {
        // resolve("/") drops BASEPATH's path, so a base with path /a/b/ keeps its scheme, host and
        // port but gets path /. BASEPATH is read on every call, which lets tests point it at a
        // stub server; HttpUrl.get throws if BASEPATH is malformed.
        return create(HttpUrl.get(SharedPreferencesUtils.BASEPATH).resolve("/").toString());
    }

    private static Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
