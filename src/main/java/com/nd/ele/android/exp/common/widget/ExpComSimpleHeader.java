/*
 * Builds a horizontal title bar in code from three text views (left, centre and right) and lets
 * callers put an icon, text and click action on the two side ones. The constructor creates all
 * three through addText, so the fields are set before any other method can run. The right view
 * stays hidden until bindRightView gives it content.
 */
package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;

/** The exam screens' title bar: a left button (back), a centred title and a right button. */
public class ExpComSimpleHeader extends LinearLayout {

    private final TextView mTvLeft;
    private final TextView mTvCenter;
    private final TextView mTvRight;

    public ExpComSimpleHeader(Context context) {
        this(context, null);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.ele_exp_color14);
        // The views are added in this order so left comes first and right last; the centre's
        // weight of 1 takes all leftover width, which pushes the right view to the far edge.
        mTvLeft = addText(R.id.tv_header_left, 0);
        mTvCenter = addText(R.id.tv_header_center, 1);
        mTvRight = addText(R.id.tv_header_right, 0);
        // INVISIBLE rather than GONE, so the empty right view still keeps its padded width in the
        // row.
        mTvRight.setVisibility(INVISIBLE);
    }

    private TextView addText(int id, float weight) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.ele_exp_color1));
        // Converts 12 dp to pixels: at density 2.0 this is 24 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // A weighted child gets width 0 so that the weight alone sizes it; the other children wrap
        // their content.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    /** The left button closes the activity. */
    public void bindBackAction(final Activity activity) {
        bindLeftView(R.drawable.ele_exp_com_back, getContext().getString(R.string.ele_exp_back), new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void bindLeftView(int drawableRes, String text, OnClickListener listener) {
        bind(mTvLeft, drawableRes, text, listener);
    }

    public void bindRightView(int drawableRes, String text, OnClickListener listener) {
        bind(mTvRight, drawableRes, text, listener);
    }

    private static void bind(TextView view, int drawableRes, String text, OnClickListener listener) {
        // The drawable goes to the left of the text; a resource id of 0 leaves no drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setText(text);
        view.setOnClickListener(listener);
        view.setVisibility(VISIBLE);
    }
}
