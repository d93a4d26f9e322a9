/*
 * Popup dismiss handler for the detail screen that clears activity.popupShowing.
 * DetailTouchListener returns that flag from onInterceptTouchEvent to decide whether the grid's
 * touches are taken over.
 */
package com.nd.module_emotionmall.ui.activity;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

class DetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final EmotionDetailActivity activity;

    DetailPopupDismissListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        activity.popupShowing = false;
    }
}
