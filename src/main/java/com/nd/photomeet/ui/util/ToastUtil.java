/*
 * Shows short centred text messages through SuperToast, reached via a lazily created singleton; a
 * string resource id is first resolved through the context and then shown like a plain message.
 */
package com.nd.photomeet.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;

import com.nd.photomeet.ui.supertoast.SuperToast;
import com.nd.sdp.imapp.fix.Hack;

/**
 * toast工具类
 */
public final class ToastUtil {

    private static ToastUtil instance;

    /**
     * 控制构造函数
     */
    private ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the class lock is taken only while instance is still null.
     */
    public static ToastUtil getInstance() {
        if (null == instance) {
            synchronized (ToastUtil.class) {
                if (null == instance) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param resId   toast文字资源Id
     */
    public void toast(Context context, @StringRes int resId) {
        toast(context, context.getString(resId));
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param message toast文字
     */
    public void toast(Context context, String message) {

        // Each call builds a new toast, passing 1500 to create, with text size 16, centred with
        // zero offsets.
        SuperToast toast = SuperToast.create(context, message, 1500);
        toast.setTextSize(16);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }
}
