/*
 * Extends ViewPager with a switch that turns off swiping by touch.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager whose swiping can be turned off. */
public class BaseViewPager extends ViewPager {
    private boolean mScrollable = true;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off, the pager neither intercepts nor handles touches, so the child
        // pages still receive them; the short-circuit skips the superclass calls entirely.
        return mScrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mScrollable && super.onTouchEvent(event);
    }
}
