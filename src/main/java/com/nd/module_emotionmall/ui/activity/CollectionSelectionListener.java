/*
 * Keeps the collection delete button in step with the adapter's selection. On each change it shows
 * either a count-bearing label with a filled style or the plain delete label with a bordered
 * style.
 */
package com.nd.module_emotionmall.ui.activity;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.adapter.EmotionCollectionAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class CollectionSelectionListener implements EmotionCollectionAdapter.SelectionListener {
    final EmotionCollectionActivity activity;

    CollectionSelectionListener(EmotionCollectionActivity collectionActivity) {
        activity = collectionActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<String> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            // The count is formatted into the emotionmall_collection_delete string, so three
            // selected ids put 3 into its placeholder.
            int size = arrayList.size();
            activity.deleteButton.setText(String.format(activity.getString(R.string.emotionmall_collection_delete), size));
            activity.deleteButton.setBackgroundResource(R.drawable.emotionmall_shape_blue);
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.color7));
        } else {
            // A null list is handled the same as an empty one and restores the default text,
            // border and colour.
            activity.deleteButton.setBackgroundResource(R.drawable.emotionmall_shape_blue_border);
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.color5));
            activity.deleteButton.setText(activity.getString(R.string.emotionmall_delete));
        }
    }
}
