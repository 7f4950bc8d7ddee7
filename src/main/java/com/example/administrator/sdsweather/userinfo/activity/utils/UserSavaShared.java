/*
 * Stores a user's profile after login, one SharedPreferences file and key pair per value, through
 * the application context, then updates MyApp.Userid. MyApp, BaseActivity and Fragment_FarmerUser
 * read these same pairs back, so a change to a pair here must be matched there.
 */
package com.example.administrator.sdsweather.userinfo.activity.utils;

import android.content.Context;

import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

public class UserSavaShared {

    public static void saveUserSharedPrefer(String userId, String roleId, String phoneNum, String nickname, String password,
                                            String gender, String trueName, String headImg, String regionId) {
        // Relies on MyApp.onCreate having set AppContext, which is true once the app process is
        // running.
        Context context = MyApp.AppContext;
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.LOCALHOSTID, SharedPreferencesUtils.LOCALHOSTID, userId);
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.ROLEID, SharedPreferencesUtils.ROLEID, roleId);
        // The phone number goes to file PHONE under key PHONE_NUM, the pair Fragment_FarmerUser
        // reads.
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.PHONE, SharedPreferencesUtils.PHONE_NUM, phoneNum);
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.NICKNAME, SharedPreferencesUtils.NICKNAME, nickname);
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.PASSWORD, SharedPreferencesUtils.PASSWORD, password);
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.GENDER, SharedPreferencesUtils.GENDER, gender);
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.TRUENAME, SharedPreferencesUtils.TRUENAME, trueName);
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.HEADIMG, SharedPreferencesUtils.HEADIMG, headImg);
        SharedPreferencesUtils.SavaSharedPreferences(context, SharedPreferencesUtils.REGAIONID, SharedPreferencesUtils.REGAIONID, regionId);
        // Updates the in-memory id as well, because MyApp loads the saved one only at process
        // start.
        MyApp.Userid = userId;
    }
}
