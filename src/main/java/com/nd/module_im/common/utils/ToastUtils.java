/*
 * Shows short toasts and does nothing when the context is null. The resource variant resolves its
 * string first and then goes through the text variant.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the IM screens. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, int textId) {
        if (context != null) {
            display(context, context.getString(textId));
        }
    }
}
