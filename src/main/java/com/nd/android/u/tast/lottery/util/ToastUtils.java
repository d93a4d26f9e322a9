/*
 * Static helpers that show short or long Android toasts from either a text or a string resource
 * id.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.Toast;

/**
 *  自定义消息提示信息类
 */
public final class ToastUtils {

    //  禁止实例化
    private ToastUtils() {
    }

    /**
     * A null context shows nothing.
     */
    public static void display(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolving the id inside the try means a missing resource or a null context is only logged,
     * and no toast appears.
     */
    public static void display(Context context, int msgId) {
        try {
            String msg = context.getResources().getString(msgId);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same behaviour as display(Context, String); both use LENGTH_SHORT.
     */
    public static void displayTimeShort(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void displayTimeShort(Context context, int msgId) {
        try {
            String msg = context.getResources().getString(msgId);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This is the only helper that uses LENGTH_LONG.
     */
    public static void displayTimeLong(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
