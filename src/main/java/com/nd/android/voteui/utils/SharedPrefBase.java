/*
 * Wraps one private SharedPreferences file. Its typed getters return the given default when a key
 * is absent, and its setters write each value at once.
 */
package com.nd.android.voteui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefBase {
    private SharedPreferences sp = null;

    public SharedPrefBase(Context context, String prefFileName) {
        // Uses the application context, so the wrapper keeps no reference to an Activity passed
        // in.
        sp = context.getApplicationContext().getSharedPreferences(
                prefFileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Each put opens its own editor and commits synchronously; the boolean result of commit is
        // discarded.
        sp.edit().putBoolean(key, value).commit();
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).commit();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
