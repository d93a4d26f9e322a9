package com.nd.social.nnv.library.jscall;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

/**
 * Stand-in for the news view library's JS object JsSaveSp: a page keeps small values (read
 * states, the last tab) in the app's shared preferences.
 */
public class JsSaveSp {
    private final SharedPreferences mPrefs;

    public JsSaveSp(Context context) {
        mPrefs = context.getSharedPreferences("news_js_sp", Context.MODE_PRIVATE);
    }

    @JavascriptInterface
    public void save(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    @JavascriptInterface
    public String get(String key) {
        return mPrefs.getString(key, "");
    }
}
