/*
 * A placeholder panel that inflates its own layout holding a logo, two hint texts and a container,
 * then lets callers swap the image and texts and reposition the container. The one-argument and
 * two-argument constructors pass through to the three-argument one. That constructor inflates the
 * layout and binds every child view before the afterCreate hook runs, so each setter can rely on
 * those views being present.
 */
package com.nd.ele.android.exp.main.vp.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.main.R;

public class EmptyView extends RelativeLayout {
    private TextView mTvHint, mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    /**
     * A copy of the container's params taken at inflate time. setLayoutGravity and setLayoutMargin
     * both edit this one object, so rules and margins add up across calls.
     */
    private LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        this(context,null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        // Passing true attaches the inflated children to this view, which is what lets the
        // findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.ele_exp_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // Wraps the container's current params in RelativeLayout params, which support addRule.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        // Runs last, after every view field is assigned, so an override may already use the
        // getters.
        afterCreate(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    /**
     * An empty hook for subclasses. It runs inside the superclass constructor, so a subclass's own
     * field initializers have not run yet when it is called.
     */
    protected void afterCreate(Context context) {

    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setDefaultImage(@DrawableRes int resId) {
        mIvLogo.setImageResource(resId);
    }

    /**
     * Despite the name, resId is passed to addRule as a RelativeLayout rule verb. Each call adds
     * one more rule to the stored params and sets them on the container again.
     */
    public void setLayoutGravity(int resId) {
        mLayoutParams.addRule(resId);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * Margins are in pixels and are written into the same params object that setLayoutGravity sets
     * on the container.
     */
    public void setLayoutMargin(int left, int top, int right, int bottom){
        mLayoutParams.setMargins(left,top,right,bottom);
    }

    public void setTvHint2Text(@StringRes int stringId) {
        mTvHint2.setText(stringId);
    }

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);
    }

    public void setTvHintText(@StringRes int stringId) {
        mTvHint.setText(stringId);
    }

    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }
}
