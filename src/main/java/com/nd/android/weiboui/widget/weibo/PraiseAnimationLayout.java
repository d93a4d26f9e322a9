package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.R;

/**
 * The layer over a post's footer cell where a praise plays its effect: the praise icon grows and
 * fades out from the point tapped.
 */
public class PraiseAnimationLayout extends FrameLayout {
    private float xCenter;
    private float yCenter;

    public PraiseAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectCenter(float xCenter, float yCenter) {
        this.xCenter = xCenter;
        this.yCenter = yCenter;
    }

    /** Plays the effect (one kind for now, whatever the type); the layer hides when it ends. */
    public void playEffect(int effectType) {
        final ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.weibo_praise_effect);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        AnimationSet effect = new AnimationSet(true);
        effect.addAnimation(new ScaleAnimation(1f, 2f, 1f, 2f, Animation.ABSOLUTE, xCenter, Animation.ABSOLUTE, yCenter));
        effect.addAnimation(new AlphaAnimation(1f, 0f));
        effect.setDuration(600);
        effect.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(icon);
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        icon.startAnimation(effect);
    }
}
