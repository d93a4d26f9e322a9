/*
 * Shows short toasts through AppFactory's application context, so callers need no Context of their
 * own; Toast needs a thread with a Looper, normally the UI thread.
 */
package com.nd.android.socialshare.sdk.utils;

import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 提示
 */
public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(AppFactory.instance().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(AppFactory.instance().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
