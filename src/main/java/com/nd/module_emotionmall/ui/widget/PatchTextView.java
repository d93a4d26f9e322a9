/*
 * Suppresses rapid repeated taps on a text view. A touch-down within 800 ms of the last accepted
 * touch-down is turned into a cancel and consumed without reaching TextView's own handling.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class PatchTextView extends TextView {
    private long mLastDownTime = 0L;

    public PatchTextView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PatchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long l = System.currentTimeMillis();
                // The timer restarts only on accepted downs. Downs at 1000, 1500 and 1900 ms are
                // accepted, rejected, then accepted, since 1900 - 1000 = 900 > 800.
                if (l - mLastDownTime > 800) {
                    mLastDownTime = l;
                } else {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
