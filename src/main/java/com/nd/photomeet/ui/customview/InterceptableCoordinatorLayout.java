/*
 * A LinearLayout whose flag decides whether it takes every touch event away from its children.
 * While the flag is false, which is the default, events reach the children as usual.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * custom layout which intercepts all touch events from its children when interceptable
 */
public class InterceptableCoordinatorLayout extends LinearLayout {

    private boolean isInterceptable;

    public InterceptableCoordinatorLayout(Context context) {
        super(context);
    }

    public InterceptableCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableCoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isInterceptable() {
        return isInterceptable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes the framework send the gesture to this layout's own onTouchEvent
        // and cancel the child that held it.
        return isInterceptable;
    }

    public void setIsInterceptable(boolean isInterceptable) {
        this.isInterceptable = isInterceptable;
    }
}
