/*
 * At process start, publishes the application context and the saved user id as static fields for
 * code that has no Context, then starts NotificationService.
 */
package com.example.administrator.sdsweather.appliction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.example.administrator.sdsweather.util.NotificationService;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

public class MyApp extends Application {
    public static Context AppContext;
    public static String Userid;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
        // Reads the file and key pair that UserSavaShared writes; UserSavaShared also updates
        // Userid in memory after a later login.
        Userid = SharedPreferencesUtils.getSharedPreferences(this, SharedPreferencesUtils.LOCALHOSTID, SharedPreferencesUtils.LOCALHOSTID);
        startService(new Intent(this, NotificationService.class));
    }
}
