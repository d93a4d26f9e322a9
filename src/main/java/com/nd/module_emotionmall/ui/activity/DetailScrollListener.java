/*
 * Scroll handler for the detail grid that closes the preview popup through activity.dismissPopup
 * on every scroll state change, including the return to idle.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class DetailScrollListener extends RecyclerView.OnScrollListener {
    final EmotionDetailActivity activity;
    DetailScrollListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The base class callback runs first, then the popup is dismissed.
        super.onScrollStateChanged(recyclerView, newState);
        activity.dismissPopup();
    }
}
