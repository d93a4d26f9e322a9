package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The chat screen's input bar: the text field, send and file buttons, and the tools allowed. */
public class ChatBottomView extends LinearLayout {
    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
