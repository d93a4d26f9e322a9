package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The title bar in the app's skin colours (the one skin here: the exam screens' own). */
public class ExpComSkinHeader extends ExpComSimpleHeader {

    public ExpComSkinHeader(Context context) {
        super(context);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
