/*
 * Drives press-and-slide previews on the detail grid. onInterceptTouchEvent feeds the activity's
 * gesture detector and claims the touch stream while a popup shows; onTouchEvent then moves the
 * popup to the item under the finger. DetailLongPressListener also sets activity.pendingPosition
 * and lastPosition, and DetailPopupDismissListener clears popupShowing.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DetailTouchListener implements RecyclerView.OnItemTouchListener {
    final EmotionDetailActivity activity;
    DetailTouchListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // When the gesture detector consumes the event, the grid keeps it and the popup handling
        // below is skipped.
        if(activity.gestureDetector.onTouchEvent(e)) {
            return false;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch closes any popup; the returned popupShowing flag
                // decides whether later events go to onTouchEvent.
                activity.dismissPopup();
                break;
        }
        return activity.popupShowing;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getAction();

        if(action == MotionEvent.ACTION_MOVE) {
            View targetView = rv.findChildViewUnder(Math.abs(e.getX()), Math.abs(e.getY()));
            // Every move copies the old pendingPosition into lastPosition, even when the popup
            // stays on the same item.
            activity.lastPosition = activity.pendingPosition;
            int newPosition = rv.getChildAdapterPosition(targetView);
            // The popup moves only to a different position above 0; sliding from position 2 to 5
            // dismisses it and shows getItems().get(4).
            if(activity.pendingPosition != newPosition && newPosition > 0) {
                activity.pendingPosition = newPosition;
                activity.dismissPopup();
                activity.showPopup(targetView, activity.adapter.getItems().get(activity.pendingPosition - 1), activity.pendingPosition);
            }
        }

        if(action == MotionEvent.ACTION_DOWN) {
            View targetView = rv.findChildViewUnder(e.getX(), e.getY());
            activity.pendingPosition = rv.getChildAdapterPosition(targetView);
            // A down event retargets the popup at the touched child, again reading the item at
            // position minus 1.
            activity.showPopup(targetView, activity.adapter.getItems().get(activity.pendingPosition - 1), activity.pendingPosition);
        }

        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.dismissPopup();
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
