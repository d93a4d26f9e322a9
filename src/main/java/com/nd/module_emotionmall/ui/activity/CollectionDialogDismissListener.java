/*
 * Dialog button handler for the collection screen that only dismisses the dialog it is attached
 * to; onClick never reads the stored activity.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class CollectionDialogDismissListener implements DialogInterface.OnClickListener {
    final EmotionCollectionActivity activity;

    CollectionDialogDismissListener(EmotionCollectionActivity collectionActivity) {
        activity = collectionActivity;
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
