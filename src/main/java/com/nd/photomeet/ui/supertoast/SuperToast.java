/*
 * Wraps one platform Toast. create turns a duration in milliseconds into one of the two platform
 * lengths, and the setters adjust that toast before show displays it.
 */
package com.nd.photomeet.ui.supertoast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with a given duration, text size and gravity (ToastUtil's toasts).
 */
public class SuperToast {
    private final Toast mToast;

    private SuperToast(Context context, String text, int duration) {
        // Durations over 2000 ms give LENGTH_LONG: 3000 gives long, while 2000 or less gives
        // short.
        mToast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static SuperToast create(Context context, String text, int duration) {
        return new SuperToast(context, text, duration);
    }

    public void setTextSize(int textSize) {
        // When the toast has no view, or its view has no android.R.id.message text, the size is
        // not applied.
        if (mToast.getView() != null) {
            TextView textView = (TextView) mToast.getView().findViewById(android.R.id.message);
            if (textView != null) {
                textView.setTextSize(textSize);
            }
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        mToast.show();
    }
}
