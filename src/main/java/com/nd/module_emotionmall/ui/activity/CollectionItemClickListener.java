/*
 * Item click handler for the collection list that toggles an item's selection while
 * activity.editState is 1; in any other state a click does nothing.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.module_emotionmall.ui.adapter.RecyclerViewBaseAdapter;
import com.nd.sdp.imapp.fix.Hack;

class CollectionItemClickListener implements RecyclerViewBaseAdapter.OnItemClickListener {
    final EmotionCollectionActivity activity;

    CollectionItemClickListener(EmotionCollectionActivity collectionActivity) {
        activity = collectionActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (activity.editState == 1) {
            if (activity.adapter.hasHeaderView()) {
                // With a header view, adapter positions run one ahead of indexes into
                // activity.emotions, so a click at position 3 maps to emotions index 2.
                --position;
            }
            // The adapter is asked whether the item is selected, and the same item and corrected
            // position go to removeSelected or addSelected, so each click flips it.
            if (activity.adapter.isSelected(activity.emotions.get(position))) {
                activity.adapter.removeSelected(activity.emotions.get(position), position);
            } else {
                activity.adapter.addSelected(activity.emotions.get(position), position);
            }
        }
    }
}
