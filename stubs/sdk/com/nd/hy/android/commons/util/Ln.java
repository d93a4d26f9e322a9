package com.nd.hy.android.commons.util;

import android.util.Log;

/** Stand-in for the e-learning (hy) commons logger. */
public final class Ln {
    private Ln() {
    }

    public static void e(String message) {
        Log.e("Ln", String.valueOf(message));
    }
}
