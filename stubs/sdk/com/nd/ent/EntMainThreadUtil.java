package com.nd.ent;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vendor helper that runs code on the main thread (com.nd.ent).
 */
public final class EntMainThreadUtil {
    private EntMainThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Runs the code on the main thread later, even when called there. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
