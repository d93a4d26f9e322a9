/*
 * A full-size overlay holding a centred spinner and a centred tip text, hidden at first.
 * showLoadingView and showTipView each choose which of the two is visible and then show the
 * overlay; dismissLoadingView hides the whole overlay.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;

/**
 * Covers a screen's content while it loads (a spinner), or with a tip (an image and a message;
 * a tap on it retries).
 */
public class LoadingAndTipView extends FrameLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTvTip;

    public LoadingAndTipView(Context context) {
        this(context, null);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.ele_exp_color1);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTvTip = new TextView(context);
        mTvTip.setId(R.id.tv_loading_tip);
        mTvTip.setGravity(Gravity.CENTER);
        addView(mTvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts GONE so nothing covers the content until one of the show methods is called.
        setVisibility(GONE);
    }

    public void showLoadingView() {
        mTvTip.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        // Clears any listener set on the overlay itself, so a tap while the spinner shows has no
        // action.
        setOnClickListener(null);
        setVisibility(VISIBLE);
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    public void showTipView(int drawableRes, String message) {
        showTipView(drawableRes, message, null);
    }

    public void showTipView(int drawableRes, String message, OnClickListener retry) {
        mProgressBar.setVisibility(GONE);
        // The image sits above the message; a retry of null leaves taps on the tip with no action.
        mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        mTvTip.setText(message);
        mTvTip.setVisibility(VISIBLE);
        mTvTip.setOnClickListener(retry);
        setVisibility(VISIBLE);
    }
}
