/*
 * Static helpers for short toasts, for opening the location settings and for saving the region
 * fields that later requests read back.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.model.RegionIdEnt;

public class Utils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        // Uses the application context, so it works where no activity is at hand.
        showToast(MyApp.AppContext, text);
    }

    /** Opens the system's location settings, where GPS is switched on. */
    public static void isopenGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Keeps the region's city, county and level for BaseActivity.getEmployNum. */
    public static void saveRegion(RegionIdEnt region) {
        // region and its o must be non-null; a null o throws here, before anything is saved.
        RegionIdEnt.Region o = region.getO();
        Context context = MyApp.AppContext;
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.REGIONCITY, SharedPreferencesUtils.REGIONCITY, o.getCity());
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.REGIONCOUTY, SharedPreferencesUtils.REGIONCOUTY, o.getCounty());
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.REGIONLEVEL, SharedPreferencesUtils.REGIONLEVEL, o.getLevel());
    }
}
