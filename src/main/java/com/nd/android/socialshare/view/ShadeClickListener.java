package com.nd.android.socialshare.view;

import android.view.View;

/**
 * A tap on the shade outside the menus closes the popup.
 */
class ShadeClickListener implements View.OnClickListener {
    final ShareMenuDialog dialog;

    ShadeClickListener(ShareMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.popupWindow.dismiss();
    }
}
