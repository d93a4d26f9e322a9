/*
 * Long-press handler for the detail grid. It finds the child under the touch point, stores its
 * adapter position as both pendingPosition and lastPosition, and opens the activity's popup for
 * the matching item.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DetailLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final EmotionDetailActivity activity;
    DetailLongPressListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View targetView = activity.recyclerView.findChildViewUnder(e.getX(), e.getY());
        activity.pendingPosition = activity.recyclerView.getChildAdapterPosition(targetView);
        activity.lastPosition = activity.pendingPosition;
        // Only positions above 0 open a popup. The item is read at position minus 1, so adapter
        // position 4 shows getItems().get(3).
        if(activity.pendingPosition > 0) {
            activity.showPopup(targetView, activity.adapter.getItems().get(activity.pendingPosition - 1), activity.pendingPosition);
        }
    }
}
