/*
 * Draws one stroked blue ring, centred in the view, whose size is driven only by mStartedAt.
 * startAnimation records the start time and asks for a frame. Each onDraw then works out how far
 * into the current 800 ms period it is, sizes the ring from that, and asks for the next frame.
 * endAnimation resets the start time, so the next draw paints the ring at its smallest size and
 * stops asking for frames; the view stays visible.
 */
package com.nd.module_collections.ui.widget.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The playing animation of a voice clip: a ring that grows around the view's centre, once every
 * 800 ms, while the clip plays (startAnimation), still once it has ended (endAnimation).
 */
public class CirculateBackgroundView extends View {
    private static final long PERIOD_MILLIS = 800;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start of the animation in uptime milliseconds, or -1 while still; isAnimating treats any
     * value of 0 or more as running.
     */
    private long mStartedAt = -1;

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
        mStartedAt = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void endAnimation() {
        mStartedAt = -1;
        invalidate();
    }

    public boolean isAnimating() {
        return mStartedAt >= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Position within the current period, from 0 up to just under 1: 1000 ms after start gives
        // 1000 % 800 = 200, and 200 / 800 = 0.25; when still it is 0.
        float fraction = isAnimating() ? (SystemClock.uptimeMillis() - mStartedAt) % PERIOD_MILLIS / (float) PERIOD_MILLIS : 0;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The radius runs from 40% to 100% of half the smaller side: in a 200x100 view at fraction
        // 0.25 it is 50 * (0.4 + 0.6 * 0.25) = 27.5.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (0.4f + 0.6f * fraction), mPaint);
        if (isAnimating()) {
            // Each frame asks for the next one, so the ring keeps growing and restarting until
            // endAnimation sets mStartedAt back to -1.
            postInvalidateOnAnimation();
        }
    }
}
