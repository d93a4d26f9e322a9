/*
 * Reacts to the add button of an EmotionCollectionAdapter for an EmotionCollectionActivity,
 * keeping a reference to that activity so the click handler can read its editState.
 */
package com.nd.module_emotionmall.ui.activity;

import com.nd.module_emotionmall.ui.adapter.EmotionCollectionAdapter;
import com.nd.sdp.imapp.fix.Hack;

class EmotionCollectionListener implements EmotionCollectionAdapter.AddClickListener {
    final EmotionCollectionActivity activity;

    EmotionCollectionListener(EmotionCollectionActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddClick() {
        if (activity.editState == 0) {
        }
    }
}
