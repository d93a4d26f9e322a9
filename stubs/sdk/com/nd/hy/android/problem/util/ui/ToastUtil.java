package com.nd.hy.android.problem.util.ui;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the problem framework's toast helper. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(Context context, int resId) {
        if (context != null) {
            toast(context, context.getString(resId));
        }
    }
}
