package com.nd.ent;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class EntMainThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EntMainThreadUtil() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
