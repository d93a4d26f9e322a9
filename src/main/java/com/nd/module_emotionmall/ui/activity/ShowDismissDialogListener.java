/*
 * Dialog button handler for the show screen whose click only dismisses the dialog; onClick never
 * reads the stored activity.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class ShowDismissDialogListener implements DialogInterface.OnClickListener {
    final EmotionShowActivity activity;
    ShowDismissDialogListener(EmotionShowActivity showActivity) {
        activity = showActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
