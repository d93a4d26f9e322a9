/*
 * Forwards a click on the confirm view to the builder's positive listener, passing the dialog and
 * BUTTON_POSITIVE. The listener must be set on the builder before any click, or the call throws.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.DialogInterface;
import android.view.View;

/** The dialog's confirm button: the builder's positive listener. */
class DialogConfirmListener implements View.OnClickListener {
    final IOSDialog.Builder builder;
    final IOSDialog dialog;

    DialogConfirmListener(IOSDialog.Builder builder, IOSDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
