package com.nd.module_birthdaywishes.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_birthdaywishes.common.utils.BirthdayWishesUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public final class PrefsManager {

    private SharedPreferences preferences;
    private static PrefsManager instance;

    private PrefsManager() {
        preferences = AppFactory.instance().getApplicationContext().getSharedPreferences(
                "birthdaywishes_sp_"+ BirthdayWishesUtils.getCurrentUidString(),
                Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized(PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }


    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

}
