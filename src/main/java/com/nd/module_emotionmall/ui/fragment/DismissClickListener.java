/*
 * Positive-button handler for the main list's download-error dialog; it only dismisses the dialog,
 * which the fragment keeps and shows again on the next error.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class DismissClickListener implements DialogInterface.OnClickListener {

    final EmotionMallMainListFragment fragment;

    DismissClickListener(EmotionMallMainListFragment fragment) {
        this.fragment = fragment;
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
