package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The cover over a post's attachment while its secret is locked, with a tip of how to unlock it.
 */
public class SecretCoverView extends TextView {
    public SecretCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipText(String tip) {
        setText(tip);
    }

    public void setTipText(int tipRes) {
        setText(tipRes);
    }
}
