/*
 * Reports whether an active network is connected, using the application context so callers need no
 * Context of their own.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.administrator.sdsweather.appliction.MyApp;

public class NetWorkAndGpsUtil {

    public static boolean netState() {
        ConnectivityManager manager = (ConnectivityManager) MyApp.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
