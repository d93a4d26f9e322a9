/*
 * Lets only one button of this type handle a gesture at a time across the whole process. A static
 * flag is claimed on touch-down and released on up or cancel.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class ExclusiveImageButton extends ImageButton {

    /**
     * The flag is shared by every instance rather than kept per button, so while one button is
     * pressed, touch-down is refused on all the others.
     */
    private static boolean sIsOccupy = false;

    public ExclusiveImageButton(Context context) {
        super(context);
    }

    public ExclusiveImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExclusiveImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (sIsOccupy) {
                    // Returning false on down means this view receives no further events from that
                    // gesture.
                    return false;
                } else {
                    sIsOccupy = true;
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_CANCEL:
                if (sIsOccupy) {
                    sIsOccupy = false;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if (sIsOccupy) {
                    sIsOccupy = false;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

}
