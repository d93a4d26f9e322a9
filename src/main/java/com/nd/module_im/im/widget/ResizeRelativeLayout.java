package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The chat screen's root, which the soft keyboard resizes. */
public class ResizeRelativeLayout extends RelativeLayout {
    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
