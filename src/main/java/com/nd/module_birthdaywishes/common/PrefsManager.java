/*
 * Keeps the birthday wishes module's string and boolean settings in a SharedPreferences file named
 * after the logged-in user's id, so each account has its own values. Callers use the lazily
 * created singleton. Every read or write looks the file up again, so a change of user takes effect
 * on the next call.
 */
package com.nd.module_birthdaywishes.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_birthdaywishes.common.utils.BirthdayWishesUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public final class PrefsManager {

    private static PrefsManager instance;

    private PrefsManager() {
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

    /**
     * The file name ends with the current uid: uid 123 gives birthdaywishes_sp_123. With no
     * logged-in user the uid is 0, so all such sessions share one file.
     */
    private SharedPreferences getPreferences() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(
                "birthdaywishes_sp_"+ BirthdayWishesUtils.getCurrentUidString(),
                Context.MODE_PRIVATE);
    }


    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread, so the value is on disk when the
        // method returns.
        getPreferences().edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

}
