package com.nd.android.weiboui.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a post: its links and spans take taps.
 */
public class ProTextView extends TextView {
    public ProTextView(Context context) {
        this(context, null);
    }

    public ProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
