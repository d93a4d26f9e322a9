package com.nd.hy.android.problem.util.ui;

import android.os.SystemClock;

/**
 * Stand-in for the problem framework's double-tap guard: a second tap within 500 ms (of the same
 * view, when an id is given) is fast.
 */
public final class FastClickUtil {
    private static long sLastClick;
    private static int sLastId;

    private FastClickUtil() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = sLastClick != 0 && now - sLastClick < 500;
        sLastClick = now;
        return fast;
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        boolean sameView = viewId == sLastId;
        sLastId = viewId;
        return isFastDoubleClick() && sameView;
    }
}
