/*
 * Item click handler for the detail list; onItemClick has an empty body, so a click on an item
 * changes nothing.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.module_emotionmall.ui.adapter.RecyclerViewBaseAdapter;
import com.nd.sdp.imapp.fix.Hack;

class DetailItemClickListener implements RecyclerViewBaseAdapter.OnItemClickListener {
    final EmotionDetailActivity activity;

    DetailItemClickListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both the clicked view and its position are ignored.
     */
    @Override
    public void onItemClick(View itemView, int position) {

    }
}
