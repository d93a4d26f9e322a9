/*
 * Click handler on the detail screen that calls showStopDownDialog on the activity, passing the
 * activity itself.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DetailOpenClickListener implements View.OnClickListener {
    final EmotionDetailActivity activity;
    DetailOpenClickListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        activity.showStopDownDialog(activity);
    }

}
