/*
 * Click handler on the detail screen that calls the activity's loadPackageData; the clicked view
 * is not read.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DetailActionClickListener implements View.OnClickListener {
    final EmotionDetailActivity activity;
    DetailActionClickListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.loadPackageData();
    }
}
