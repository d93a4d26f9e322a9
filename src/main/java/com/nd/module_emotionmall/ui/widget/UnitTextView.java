package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** A value with its unit after it, e.g. "6.00" and "Coins". */
public class UnitTextView extends TextView {
    public UnitTextView(Context context) {
        super(context);
    }

    public UnitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Not available: grey. */
    public void setViewGray() {
        setTextColor(Color.GRAY);
    }

    /** An action: blue. */
    public void setViewBlue() {
        setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setText(String value, String unit) {
        setText(unit == null || unit.isEmpty() ? value : value + " " + unit);
    }
}
