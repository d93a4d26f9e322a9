package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view a QTI quiz plays in. */
public class CustomWebView extends WebView {

    private boolean mScrollEnabled = true;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the page scrolls (a quiz that fits needs no scrolling of its own). */
    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
        setVerticalScrollBarEnabled(scrollEnabled);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return mScrollEnabled && super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
