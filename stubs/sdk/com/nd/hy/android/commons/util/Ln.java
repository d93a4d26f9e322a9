package com.nd.hy.android.commons.util;

import android.util.Log;

/** Stand-in for the e-learning (hy) commons logger. */
public final class Ln {
    private Ln() {
    }

    public static void e(String message) {
        Log.e("Ln", String.valueOf(message));
    }

    public static void d(String message, Object... args) {
        Log.d("Ln", args.length == 0 ? String.valueOf(message) : String.format(message, args));
    }

    public static void e(Throwable t) {
        Log.e("Ln", String.valueOf(t), t);
    }
}
