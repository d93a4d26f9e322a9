/*
 * Click handler for the collection screen's delete button. It reads the adapter's current
 * selection from EmotionCollectionActivity and calls the activity's showDeleteDialog with that
 * selection.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class CollectionDeleteClickListener implements View.OnClickListener {
    final EmotionCollectionActivity activity;

    CollectionDeleteClickListener(EmotionCollectionActivity collectionActivity) {
        activity = collectionActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog opens only when the adapter exists and the selection holds at least one id. A
        // null adapter, null list or empty list makes the click do nothing.
        if (activity.adapter != null) {
            ArrayList<String> selection = activity.adapter.getSelectedItems();
            if (selection != null && !selection.isEmpty()) {
                activity.showDeleteDialog(activity, selection);
            }
        }
    }
}
