package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The "new messages below" note shown while the user reads older messages. */
public class ChatPopNewMessage extends TextView {
    public ChatPopNewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
