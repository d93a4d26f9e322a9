/*
 * Click handler for an EmotionPayStateActivity that closes the activity by calling finish on it
 * whenever its view is clicked.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PayStateCloseListener implements View.OnClickListener {
    final EmotionPayStateActivity activity;

    PayStateCloseListener(EmotionPayStateActivity activity) {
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
