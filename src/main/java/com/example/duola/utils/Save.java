/*
 * Keeps the signed-in user, auth token, last known location and a first-launch flag in one private
 * SharedPreferences file. Callers set the public fields and then call a save method, or call a
 * load method and then read the fields. Each save and load pair moves only its own group of keys,
 * so a user save never touches the token or location. Login state is the persisted AUTOLOGIN flag
 * alone.
 */
package com.example.duola.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Save {

    /**
     * One preferences file name shared by every method, so all groups live in the same file.
     */
    private final String SAVE_NAME = "com.example.duola";

    private final String SESSIONID = "SESSION_ID";
    private final String USERNAME = "USERNAME";
    private final String PASSWORD = "PASSWORD";
    private final String USERID = "USERID";
    private final String TEL="TEL";
    private final String REFERRERCODE="REFERRERCODE";
    private final String BIRTHDAY="BIRTHDAY";
    private final String SEX="SEX";
    private final String ADDRESS = "ADDRESS";
    private final String PHOTOURL = "PHOTOURL";
    private final String AUTOLOGIN = "AUTOLOGIN";
    private final String TOKEN_ID = "TOKEN_ID";
    private final String FIRSTOPEN = "FIRSTOPEN";
    // gps
    private final String LATITUDE = "LATITUDE";
    private final String LONGITUDE = "LONGITUDE";
    private final String CITY = "CITY";
    private final String BDADDRESS = "BDADDRESS";

    /**
     * In-memory copies that the load methods fill and the save methods write out; nothing syncs
     * them otherwise.
     */
    public String sessionId;
    public String userId;
    public String tel;
    public String userName;
    public String password;
    public String referrerCode;
    public String birthday;
    public String sex;
    public String address;
    public String photoUrl;
    public boolean autoLogin;
    public String token_id;


    // 保存用户信息
    public void saveUser(Activity activity) {
        // Writes every user field in one commit, including autoLogin. A null field removes its
        // key, because putString with null acts as remove.
        SharedPreferences sp = activity.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SESSIONID, sessionId);
        editor.putString(USERID, userId);
        editor.putString(USERNAME, userName);
        editor.putString(PASSWORD, password);
        editor.putString(REFERRERCODE, referrerCode);
        editor.putString(BIRTHDAY, birthday);
        editor.putString(SEX, sex);
        editor.putString(PHOTOURL, photoUrl);
        editor.putString(TEL, tel);
        editor.putBoolean(AUTOLOGIN, autoLogin);
        editor.putString(ADDRESS, address);
        // commit() writes synchronously, so a following isLogin or loadUser call sees the new
        // values.
        editor.commit();
    }
    // 保存token
    public void saveToken(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TOKEN_ID, token_id);
        editor.commit();
    }

    // 读取token
    public void loadToken(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        // Stays null until saveToken has run at least once.
        token_id = sp.getString(TOKEN_ID, null);
    }
    // 读取用户信息
    public void loadUser(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        // Missing keys load as null, and autoLogin as false, so a never-saved user looks logged
        // out.
        sessionId = sp.getString(SESSIONID, null);
        userId = sp.getString(USERID, null);
        userName = sp.getString(USERNAME, null);
        password = sp.getString(PASSWORD, null);
        referrerCode = sp.getString(REFERRERCODE, null);
        birthday = sp.getString(BIRTHDAY, null);
        sex = sp.getString(SEX, null);
        photoUrl = sp.getString(PHOTOURL, null);
        tel = sp.getString(TEL, null);
        autoLogin = sp.getBoolean(AUTOLOGIN, false);
        address = sp.getString(ADDRESS, null);
    }

    /**
     * Reads the flag straight from storage on each call, ignoring the in-memory autoLogin field.
     */
    public boolean isLogin(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(AUTOLOGIN, false);
    }

    // 注销
    public void logout(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores empty strings rather than removing keys, so after a logout loadUser yields ""
        // where a fresh install yields null. The token, location and first-launch keys are left
        // untouched, and so are the in-memory fields.
        editor.putString(SESSIONID, "");
        editor.putString(USERID, "");
        editor.putString(PASSWORD, "");
        editor.putString(USERNAME, "");
        editor.putString(REFERRERCODE, "");
        editor.putString(PHOTOURL, "");
        editor.putString(BIRTHDAY, "");
        editor.putString(SEX, "");
        editor.putString(TEL, "");
        editor.putString(ADDRESS, "");
        editor.putBoolean(AUTOLOGIN, false);
        editor.commit();
    }

    /**
     * gps
     */
    public String latitude;
    public String longitude;
    public String BDaddress;// 详细地址
    public String mCity;

    /**
     * Takes a Context instead of an Activity, so it also works from non-Activity callers.
     */
    public void saveLocation(Context mcontext) {
        SharedPreferences sp = mcontext.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LATITUDE, latitude);
        editor.putString(LONGITUDE, longitude);
        editor.putString(BDADDRESS, BDaddress);
        editor.putString(CITY, mCity);
        editor.commit();
    }

    public void loadLocation(Context mcontext) {
        SharedPreferences sp = mcontext.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        latitude = sp.getString(LATITUDE, null);
        longitude = sp.getString(LONGITUDE, null);
        BDaddress = sp.getString(BDADDRESS, null);
        mCity = sp.getString(CITY, null);
    }

    // 保存是否是第一次启动，true表示第一次。false非第一次
    public void saveFirstOpen(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Always writes false. The key is absent until this first runs, and isFirstOpen defaults
        // that absent case to true.
        editor.putBoolean(FIRSTOPEN, false);
        editor.commit();
    }

    // 读取是否是第一次启动，true表示第一次，false非第一次
    public boolean isFirstOpen(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(SAVE_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(FIRSTOPEN, true);
    }
}
