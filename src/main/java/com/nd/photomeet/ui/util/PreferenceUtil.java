package com.nd.photomeet.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SharedPreferences工具类
 */
@SuppressLint("CommitPrefEdits")
public final class PreferenceUtil {

    // sharedPreferences存储文件名
    private static final String PREFERENCE_FILE_NAME = "photo_meet_sp_file";

    /**
     * 控制构造函数
     */
    private PreferenceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 读取{@code int}型配置信息
     *
     * @param context 上下文
     * @param prefKey 配置项ID
     * @param defValue 默认返回值
     * @return 配置项的值
     */
    public static int read(Context context, String prefKey, int defValue) {
        // Every read and write goes to the single private file "photo_meet_sp_file", so keys share
        // one namespace across all types. Reading a key with a different type than it was written
        // with throws ClassCastException. defValue is returned only when the key is absent.
        return context.getApplicationContext().getSharedPreferences(
                PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).getInt
                (prefKey, defValue);
    }

    /**
     * 读取{@code long}型配置信息
     *
     * @param context 上下文
     * @param prefKey 配置项ID
     * @param defValue 默认返回值
     * @return 配置项的值
     */
    public static long read(Context context, String prefKey, long defValue) {
        return context.getApplicationContext().getSharedPreferences(
                PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).getLong
                (prefKey, defValue);
    }

    /**
     * 读取{@code String}型配置信息
     * @param context 上下文
     * @param prefKey 配置项ID
     * @param defValue 默认返回值
     * @return 配置项的值
     */
    public static String read(Context context, String prefKey,
                              String defValue) {
        return context.getApplicationContext().getSharedPreferences(
                PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).getString
                (prefKey, defValue);
    }

    /**
     * 读取{@code boolean}型配置信息
     * @param context 上下文
     * @param prefKey 配置项ID
     * @param defValue 默认返回值
     * @return 配置项的值
     */
    public static boolean read(Context context, String prefKey,
                               boolean defValue) {
        return context.getApplicationContext().getSharedPreferences(
                PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).getBoolean
                (prefKey, defValue);
    }

    /**
     * 写入{@code int}型配置信息
     * @param context 上下文
     * @param prefKey 配置项ID
     * @param value 配置项的值
     */
    public static void write(Context context, String prefKey, int value) {
        // commit writes to disk synchronously and blocks the calling thread until the write
        // finishes.
        context.getApplicationContext().getSharedPreferences
                (PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit().putInt
                (prefKey, value).commit();
    }

    /**
     * 写入{@code long}型配置信息
     * @param context 上下文
     * @param prefKey 配置项ID
     * @param value 配置项的值
     */
    public static void write(Context context, String prefKey, long value) {
        context.getApplicationContext().getSharedPreferences
                (PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit().putLong
                (prefKey, value).commit();
    }

    /**
     * 写入{@code String}型配置信息
     * @param context 上下文
     * @param prefKey 配置项ID
     * @param value 配置项的值
     */
    public static void write(Context context, String prefKey, String value) {
        // Passing a null value removes the key, so a later read returns its defValue.
        context.getApplicationContext().getSharedPreferences
                (PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit().putString
                (prefKey, value).commit();
    }

    /**
     * 写入{@code boolean}型配置信息
     * @param context 上下文
     * @param prefKey 配置项ID
     * @param value 配置项的值
     */
    public static void write(Context context, String prefKey, boolean value) {
        context.getApplicationContext().getSharedPreferences
                (PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean
                (prefKey, value).commit();
    }

}
