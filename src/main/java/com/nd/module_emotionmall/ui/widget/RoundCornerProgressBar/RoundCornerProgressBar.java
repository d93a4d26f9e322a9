/*
 * A horizontal progress bar with a fixed maximum of 100 that also accepts fractional progress.
 */
package com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The download progress of a package, 0 to 100. */
public class RoundCornerProgressBar extends ProgressBar {
    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style attribute, so the bar draws as a bar
        // rather than a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Progress in percent, fractions dropped. */
    public void setProgress(float progress) {
        // Fractions are dropped, not rounded; 99.9 shows as 99.
        setProgress((int) progress);
    }
}
