/*
 * Forwards a click on the cancel view to the builder's negative listener, passing the dialog and
 * BUTTON_NEGATIVE. The listener must be set on the builder before any click, or the call throws.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.DialogInterface;
import android.view.View;

/** The dialog's cancel button: the builder's negative listener. */
class DialogCancelListener implements View.OnClickListener {
    final IOSDialog.Builder builder;
    final IOSDialog dialog;

    DialogCancelListener(IOSDialog.Builder builder, IOSDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
