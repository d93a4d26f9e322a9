/*
 * Positive-button handler for the collection delete dialog. It keeps the activity, a Context and
 * the id list given at construction. On click it passes the context and list to the activity's
 * presenter.showEmotions, then closes the dialog.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class CollectionDeleteConfirmListener implements DialogInterface.OnClickListener {
    final EmotionCollectionActivity activity;
    final Context context;
    final ArrayList list;

    CollectionDeleteConfirmListener(EmotionCollectionActivity collectionActivity, Context ctx, ArrayList idList) {
        activity = collectionActivity;
        context = ctx;
        list = idList;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.showEmotions(context, list);
        // The dialog is dismissed only after the presenter call returns.
        dialog.dismiss();
    }
}
