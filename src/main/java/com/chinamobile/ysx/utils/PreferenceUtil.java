/*
 * Keeps account details and app settings as key/value pairs in one shared-preferences file, using
 * static save, read and remove helpers. The public string constants are the keys that callers pass
 * to these helpers. Every helper opens the file through the stored context, so initialize must run
 * before any of them. Each write commits synchronously; each read returns the stored value or the
 * caller's default.
 */
package com.chinamobile.ysx.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    /**
     * Set only by initialize; until then every helper throws a NullPointerException when it calls
     * getSharedPreferences.
     */
    private static Context mContext;
    /**
     * Every helper reads and writes this one file, so all keys share a single namespace.
     */
    private static final String PREFERENCE_NAME = "config";

    /* 账号ID */
    public static final String ACCOUNT_ID = "account_id";
    /* 账号密码 */
    public static final String ACCOUNT_PWD = "account_pwd";

    public static final String HUAN_XIN_ACCOUNT_ID = "huan_xin_account_id";
    /* 新版更新版本信息 */
    public static final String UPDATE_NEW_VERSION = "update_new_version";
    public static final String UPDATE_NEW_VERSION_URL = "update_new_version_url";
    /**
     * 会议界面
     */
    public static final String MEET_OPTIONS_CONNECT_AUDIO = "meet_options_connect_audio";

    /**
     * 会议界面
     */
    public static final String MEET_SET_AUDIO_MUTE_MIC = "meet_set_audio_mic";
    /**
     * 会议界面是否开启摄像头配置
     */
    public static final String MEET_SET_NOTOPENCAMERA = "meet_set_not_open_camera";
    /**
     * 通讯录更新时间
     */
    public static final String CONTACTS_UPDATE_TIME = "contacts_update_time";
    public static final String FOURCE_UPDATE = "fource_update";


    public static final String TICKET = "account_ticket";


    /**
     * 保存用户信息
     */
    public static final String USER="user_info";
    /**
     * 用于保存用户登录唯一标识
     */
    public static final String TOKEN = "get_token";



    public static final String IM_ACCOUNT = "im_account";
    public static final String IM_ACCOUNT_PWD = "im_account_pwd";
    public static final String COMPANy_ID = "company_id";


    /**
     * The assert only checks when assertions are enabled, so a null context can still be stored
     * here and fail later.
     */
    public static void initialize(Context ctx) {
        assert (ctx != null);
        mContext = ctx;
    }

    /**
     * commit writes to disk before returning, so a read that follows sees the removal; its boolean
     * result is ignored.
     */
    public static void removeValue(String key) {
        SharedPreferences appUserInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appUserInfo.edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * A null value removes the key instead of storing null, so a later read returns the caller's
     * default.
     */
    public static void saveStringValue(String key, String value) {
        SharedPreferences appUserInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appUserInfo.edit();
        if (value == null) {
            edit.remove(key);
        } else {
            edit.putString(key, value);
        }
        edit.commit();
    }

    /**
     * Unlike readBooleanValue, a null or empty key returns null here, not defaultValue.
     */
    public static String readStringValue(String key, String defaultValue) {
        if (key == null || key.length() <= 0) {
            return null;
        }
        SharedPreferences userInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        // Android's getString throws a ClassCastException if the key holds a value of another
        // type.
        return userInfo.getString(key, defaultValue);
    }

    public static void saveBooleanValue(String key, boolean value) {
        SharedPreferences appUserInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appUserInfo.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * A null or empty key returns defaultValue without opening the file.
     */
    public static boolean readBooleanValue(String key, boolean defaultValue) {
        if (key == null || key.length() <= 0) {
            return defaultValue;
        }
        SharedPreferences userInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        return userInfo.getBoolean(key, defaultValue);
    }

    public static void saveLongValue(String key, long value) {
        SharedPreferences appUserInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appUserInfo.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Returns a boxed Long: null for a null or empty key, which throws a NullPointerException if
     * the caller assigns it to a primitive long.
     */
    public static Long readLongValue(String key, long defaultvalue) {
        if (key == null || key.length() <= 0) {
            return null;
        }
        SharedPreferences userInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        // The primitive result is autoboxed, so a valid key never yields null.
        return userInfo.getLong(key, defaultvalue);
    }

    public static void saveIntValue(String key, int value){
        SharedPreferences appUserInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appUserInfo.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Same rule as readLongValue: a null or empty key gives null, not defaultvalue. For example,
     * readIntValue("", 5) returns null.
     */
    public static Integer readIntValue(String key, int defaultvalue){
        if (key == null || key.length() <= 0) {
            return null;
        }
        SharedPreferences userInfo = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        return userInfo.getInt(key, defaultvalue);

    }

}
