package com.nd.android.skin;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;

/** Stand-in for the vendor skin SDK: the app has one look, so a skin holds nothing to apply. */
public class Skin {
    public static Skin create(Activity activity) {
        return new Skin();
    }

    /** The skin of an AppCompat activity with its theme. */
    public static Skin create(Activity activity, AppCompatDelegate delegate, int themeRes) {
        return new Skin();
    }

    public void destory() {
    }

    public void destroy() {
    }
}
