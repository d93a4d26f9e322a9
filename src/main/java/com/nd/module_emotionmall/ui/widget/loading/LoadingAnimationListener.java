/*
 * Hides the NdLoading view when its exit animation ends, then runs the view's AnimEndCommand if
 * one was stored.
 */
package com.nd.module_emotionmall.ui.widget.loading;

import android.view.View;
import android.view.animation.Animation;

class LoadingAnimationListener implements Animation.AnimationListener {
    final NdLoading loading;

    LoadingAnimationListener(NdLoading ndLoading) {
        this.loading = ndLoading;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        loading.setVisibility(View.GONE);

        // The command is null when finishLoading was given none.
        if (loading.mAnimEndCommand != null) {
            loading.mAnimEndCommand.execute();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
