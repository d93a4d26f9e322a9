/*
 * Dialog button handler for the detail screen whose click only dismisses the dialog; the held
 * activity is never used by onClick.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class DetailDialogCancelListener implements DialogInterface.OnClickListener {
    final EmotionDetailActivity activity;
    DetailDialogCancelListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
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
