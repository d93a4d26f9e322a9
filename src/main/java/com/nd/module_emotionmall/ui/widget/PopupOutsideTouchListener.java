/*
 * Dismisses the popup when a finger is lifted above the top of its items layout.
 */
package com.nd.module_emotionmall.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import com.nd.module_emotionmall.R;

/** A touch above the popup's items closes it. */
class PopupOutsideTouchListener implements View.OnTouchListener {
    final BottomPopupOption popup;

    PopupOutsideTouchListener(BottomPopupOption popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View items = v.findViewById(R.id.ll_layout);
        // For example, with the items' top at 800 px, lifting at y 300 closes the popup; presses,
        // and any release on or below the items, do not.
        if (event.getAction() == MotionEvent.ACTION_UP && items != null && event.getY() < items.getTop()) {
            popup.dismiss();
        }
        // Every touch is consumed, including those that do not close the popup.
        return true;
    }
}
