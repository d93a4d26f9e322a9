/*
 * Dismisses the given popup when its cancel view is clicked.
 */
package com.nd.module_emotionmall.ui.widget;

import android.view.View;

/** The popup's cancel item closes it. */
class PopupCancelListener implements View.OnClickListener {
    final BottomPopupOption popup;

    PopupCancelListener(BottomPopupOption popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
