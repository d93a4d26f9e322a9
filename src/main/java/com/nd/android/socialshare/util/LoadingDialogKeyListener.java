/*
 * Key listener that asks its controller to close the loading dialog when back is pressed.
 */
package com.nd.android.socialshare.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the loading dialog.
 */
class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
    final LoadingDialogController controller;

    LoadingDialogKeyListener(LoadingDialogController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-up is consumed, so each press closes once and the dialog's own back handling,
        // which runs on key-up, is skipped; key-down passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            controller.dismiss(false);
            return true;
        }
        return false;
    }
}
