package com.nd.android.socialshare.view;

import android.widget.PopupWindow;

/**
 * When the popup closes, a loading dialog it left open closes too.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareMenuDialog dialog;

    PopupDismissListener(ShareMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.loadingDialog.dismiss(false);
    }
}
