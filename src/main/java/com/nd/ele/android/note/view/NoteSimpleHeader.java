/*
 * A horizontal bar, inflated from its own layout into itself, with a back view on the left, a
 * title in the center and two optional views on the right. Pages reach the views through the
 * getters and set text or listeners on them. The right views start hidden, and the bind methods
 * show them.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;

/** The note pages' title bar: back on the left, the title, and two buttons on the right. */
public class NoteSimpleHeader extends LinearLayout {
    private final TextView mLeftView;
    private final TextView mCenterView;
    private final TextView mRightInsideView;
    private final TextView mRightView;

    public NoteSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.ele_note_header_bg);
        // attachToRoot is true, so the layout's views go straight into this LinearLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ele_note_simple_header, this, true);
        mLeftView = (TextView) findViewById(R.id.header_left);
        mCenterView = (TextView) findViewById(R.id.header_center);
        mRightInsideView = (TextView) findViewById(R.id.header_right_inside);
        mRightView = (TextView) findViewById(R.id.header_right);
        // INVISIBLE rather than GONE keeps their space, so the title does not move when a page
        // binds one of them.
        mRightInsideView.setVisibility(INVISIBLE);
        mRightView.setVisibility(INVISIBLE);
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getCenterView() {
        return mCenterView;
    }

    public TextView getRightInsideView() {
        return mRightInsideView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** Shows the right button with that icon (0 for none) or text, tapping it runs the listener. */
    public void bindRightView(int drawableRes, String text, View.OnClickListener listener) {
        bind(mRightView, drawableRes, text, listener);
    }

    /**
     * Same as bindRightView, but for the inner right view.
     */
    public void bindRightInsideView(int drawableRes, String text, View.OnClickListener listener) {
        bind(mRightInsideView, drawableRes, text, listener);
    }

    private static void bind(TextView view, int drawableRes, String text, View.OnClickListener listener) {
        view.setVisibility(VISIBLE);
        // The icon goes on the right of the text, and 0 removes any icon.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        view.setText(text);
        view.setOnClickListener(listener);
        // Comes after setOnClickListener, which makes the view clickable even for a null listener;
        // this line turns that back off when there is no listener.
        view.setClickable(listener != null);
    }
}
