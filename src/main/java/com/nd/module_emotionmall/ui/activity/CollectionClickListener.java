/*
 * Click handler held by an EmotionManagementActivity that opens the emotion collection screen on
 * any tap.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class CollectionClickListener implements View.OnClickListener {

    final EmotionManagementActivity activity;

    CollectionClickListener(EmotionManagementActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every view sharing this listener opens the same screen.
        EmotionCollectionActivity.start(activity);
    }
}
