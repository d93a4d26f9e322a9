/*
 * Shows a text as a short toast; the private constructor leaves only the static helper.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class ToastUtil2 {
    private ToastUtil2() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
