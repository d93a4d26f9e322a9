/*
 * Click listener bound to an EmotionPayStateActivity; any click on the view it is attached to
 * finishes that activity.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PayStateDismissListener implements View.OnClickListener {
    final EmotionPayStateActivity activity;

    PayStateDismissListener(EmotionPayStateActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
