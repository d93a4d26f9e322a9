package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/** A title bar: a back button on the left and a title in the middle. */
public class SimpleHeader extends RelativeLayout {
    private final TextView mLeft;
    private final TextView mCenter;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_simple_header, this, true);
        mLeft = (TextView) findViewById(R.id.tv_header_left);
        mCenter = (TextView) findViewById(R.id.tv_header_center);
    }

    /** The left button's text (the back arrow when null) and what a tap on it does. */
    public void bindLeftView(String text, OnClickListener listener) {
        if (text != null) {
            mLeft.setText(text);
        }
        mLeft.setOnClickListener(listener);
    }

    public void setCenterText(String text) {
        mCenter.setText(text);
    }
}
