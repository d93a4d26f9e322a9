/*
 * Shows a short toast, from either a string resource id or literal text, in the given context.
 */
package com.nd.android.flower.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
