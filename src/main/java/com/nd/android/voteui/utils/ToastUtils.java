/*
 * Shows short or long toasts from a string resource or plain text, and builds popup windows that
 * can be dismissed. Every public display variant ends in the private three-argument display except
 * displayInCenter, which builds its own toast so it can set centre gravity.
 */
package com.nd.android.voteui.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
        // do nothing
    }

    public static void display(Context context, int strId) {
        String message = context.getResources().getString(strId);
        display(context, message, Toast.LENGTH_SHORT);
    }

    public static void displayInCenter(Context context, int strId) {
        String message = context.getResources().getString(strId);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Gravity CENTER with zero x and y offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 直接指定字符串进行显示
     * @param context 上下文环境
     * @param message 提示信息
     */
    public static void display(Context context, String message) {
        display(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时间的Toast
     * @param context 上下文环境
     * @param message 提示信息
     */
    public static void displayTimeLong(Context context, String message) {
        display(context, message, Toast.LENGTH_LONG);
    }

    public static void displayTimeShort(Context context, int strId) {
        display(context, strId);
    }

    public static void displayTimeShort(Context context, String message) {
        display(context, message);
    }

    /**
     * 当context为空时，不显示toast
     * @param context 上下文环境
     * @param message 提示信息
     * @param duration 所需要展示的时长
     */
    private static void display(Context context, String message, int duration) {
        // A null context skips the toast silently instead of throwing.
        if(context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static PopupWindow getPopupWindow(View contentView, int width, int height) {
        // Touchable, focusable and outside-touchable together let the popup take input and close
        // on a touch outside it. The empty BitmapDrawable gives it the background that closing on
        // an outside touch relies on.
        PopupWindow window = new PopupWindow(contentView, width, height);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        return window;
    }

}
