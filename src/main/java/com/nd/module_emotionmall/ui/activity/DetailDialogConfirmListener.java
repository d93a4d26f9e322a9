/*
 * Confirm button handler for a detail screen dialog that calls the activity's onPackageDeleted and
 * then closes the dialog.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class DetailDialogConfirmListener implements DialogInterface.OnClickListener {
    final EmotionDetailActivity activity;

    DetailDialogConfirmListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is notified before dismiss, so onPackageDeleted runs while the dialog is
        // still showing.
        activity.onPackageDeleted();
        dialog.dismiss();
    }
}
