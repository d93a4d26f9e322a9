package com.nd.android.skin;

import android.app.Activity;

/** Stand-in for the vendor skin SDK: the app has one look, so a skin holds nothing to apply. */
public class Skin {
    public static Skin create(Activity activity) {
        return new Skin();
    }

    public void destory() {
    }
}
