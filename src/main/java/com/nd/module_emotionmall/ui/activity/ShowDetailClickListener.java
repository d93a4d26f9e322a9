/*
 * Click handler on the show screen that opens EmotionDetailActivity with the current package's id
 * and the package itself; nothing happens while activity.pkg is null.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ShowDetailClickListener implements View.OnClickListener {
    final EmotionShowActivity activity;
    ShowDetailClickListener(EmotionShowActivity showActivity) {
        activity = showActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if(activity.pkg != null) {
            EmotionDetailActivity.start(activity, activity.pkg.getPkgId(), activity.pkg);
        }
    }
}
