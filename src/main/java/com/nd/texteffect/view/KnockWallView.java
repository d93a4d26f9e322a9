/*
 * Shows the effect text tilted in the view and, when animated, spins it in from small and
 * far-rotated to its resting tilt, then jolts the hosting Activity's content view. startAnimator
 * sets rotation -720 and scale 0.1 and posts MSG_UPDATE_TEXT to a WeakHandler. Each of those
 * messages adds 30 degrees and multiplies the scale by 1.1, reposting itself while the angle is
 * still negative. When the angle reaches 0, MSG_KNOCK_WALL restores 8 degrees and full scale, runs
 * the knock animation and calls setAnimatorEnd. onDraw applies mRotateDg and mScale to a private
 * TextView that onLayout centres.
 */
package com.nd.texteffect.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

/**
 * 敲墙的效果
 */
public class KnockWallView extends BaseView implements MessageHandler {

    private static final int MSG_UPDATE_TEXT = 1001;
    private static final int MSG_KNOCK_WALL = 1002;
    /**
     * Resting tilt in degrees. startAnimator and setEndState reset it together with mScale, and
     * onDraw applies both.
     */
    private float mRotateDg = 8;
    private float mScale;
    private TextView mTextView;
    private Animator mTextAnimator;
    private WeakHandler mHandler;

    public KnockWallView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public KnockWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnockWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.KNOCKWALL;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        StaticLayout mLayout = new StaticLayout(mTextView.getText(), mTextView.getPaint(),
                getMeasuredWidth() * 2 / 3, Layout.Alignment.ALIGN_NORMAL, 1, 0,
                true);
        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(mLayout.getWidth(), mLayout.getHeight()));
        }
        mTextView.measure(MeasureSpec.makeMeasureSpec(mLayout.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mLayout.getHeight(), MeasureSpec.EXACTLY));
        int rw = (getMeasuredWidth() - mTextView.getMeasuredWidth()) >> 1;
        int rh = (getMeasuredHeight() - mTextView.getMeasuredHeight()) >> 1;
        mTextView.layout(rw, rh, rw + mTextView.getMeasuredWidth(), rh + mTextView.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int w = canvas.getWidth() >> 1;
        int h = canvas.getHeight() >> 1;
        // Rotating and scaling about the canvas centre, before moving to the text's laid-out
        // origin, makes the centred text spin and grow in place.
        canvas.rotate(mRotateDg, w, h);
        canvas.scale(mScale, mScale, w, h);
        canvas.translate(mTextView.getLeft(), mTextView.getTop());
        mTextView.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setEndState() {
        // Cancelling pending messages stops a spin in progress from overwriting the resting angle
        // and scale.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mRotateDg = 8f;
        mScale = 1;
        invalidate();
    }

    @Override
    public void startAnimator() {
        super.startAnimator();
        if (mHandler == null)
            mHandler = new WeakHandler(this);
        // From -720 in +30 steps, the angle reaches 0 on the 24th MSG_UPDATE_TEXT. Only 23 steps
        // redraw, the last at a scale of about 0.1 × 1.1^23 ≈ 0.9.
        mRotateDg = -720f;
        mScale = 0.1f;
        mHandler.sendEmptyMessage(MSG_UPDATE_TEXT);
    }

    @Override
    public void setEffectText(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_knockwall);
        }
        if (text.equals(mEffectText))
            return;
        super.setEffectText(text);
        CharSequence cs = EmotionManager.getInstance().decode(text, (int) mTextView.getTextSize(), (int) mTextView.getTextSize());
        mTextView.setText(cs);
    }

    @Override
    public void handlerMessager(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_TEXT:
                mRotateDg = mRotateDg + 30;
                mScale = mScale * 1.1f;
                if (mRotateDg < 0) {
                    invalidate();
                    // Reposted with no delay, rather than on a timer as the other effects do.
                    mHandler.sendEmptyMessage(MSG_UPDATE_TEXT);
                } else {
                    mHandler.sendEmptyMessage(MSG_KNOCK_WALL);
                }
                break;
            case MSG_KNOCK_WALL:
                // The final frame jumps to 8 degrees and scale 1, the same values setEndState
                // sets.
                mRotateDg = 8f;
                mScale = 1f;
                invalidate();
                knockAnimator();
                setAnimatorEnd();
                break;
        }
    }

    private void knockAnimator() {
        // Only an Activity context gives access to the window's content view; with any other
        // context no knock is shown.
        if (getContext() instanceof Activity) {
            Activity m = (Activity) getContext();
            View v = m.getWindow().getDecorView().findViewById(android.R.id.content);
            // The pivot is the content view's centre in pixels. Scaling up by 10% over 10 ms gives
            // the whole content view a brief jolt.
            ScaleAnimation sa = new ScaleAnimation(1, 1.1f, 1, 1.1f, v.getWidth() >> 1, v.getHeight() >> 1);
            sa.setDuration(10);
            v.startAnimation(sa);
        }
    }
}
