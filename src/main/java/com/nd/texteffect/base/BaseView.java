package com.nd.texteffect.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.texteffect.bean.EffectType;

/**
 * Base of the text-effect views: holds the effect text and whether the animation is running
 * (from startAnimator until the view calls setAnimatorEnd or is put in its end state).
 */
public abstract class BaseView extends View {
    protected String mEffectText;
    private boolean mAnimating;

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract EffectType getEffectType();

    /**
     * Shows the last frame of the effect at once.
     */
    public abstract void setEndState();

    public String getEffectText() {
        return mEffectText;
    }

    public void setEffectText(String text) {
        mEffectText = text;
        invalidate();
    }

    public void startAnimator() {
        mAnimating = true;
    }

    protected void setAnimatorEnd() {
        mAnimating = false;
    }

    public boolean isAnimating() {
        return mAnimating;
    }
}
