package com.nd.ele.android.exp.core.player.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar that rolls to a new value. */
public class RollProgressBar extends ProgressBar {

    public RollProgressBar(Context context) {
        this(context, null);
    }

    public RollProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Moves the bar to the progress over the given milliseconds. */
    public void setProgressAnim(int progress, long durationMillis) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        animator.setDuration(durationMillis);
        animator.start();
    }
}
