package com.nd.social.nnv.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the news view library's display helper: short toasts.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
