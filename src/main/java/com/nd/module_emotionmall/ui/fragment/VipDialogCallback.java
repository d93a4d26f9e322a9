/*
 * Positive-button handler of the VIP dialog. It opens the VIP page when VipHelper reports the VIP
 * component as available and otherwise shows a short unavailable toast; the dialog is dismissed
 * either way. The context is the activity captured when the dialog was built, because the fragment
 * builds the dialog once and keeps this callback.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.util.VipHelper;
import com.nd.sdp.imapp.fix.Hack;

class VipDialogCallback implements MaterialDialog.SingleButtonCallback {

    final EmotionMallMainListFragment fragment;
    final Context context;

    VipDialogCallback(EmotionMallMainListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        if (VipHelper.isVipComponentAvailable()) {
            VipHelper.openVipPage(context);
        } else {
            Toast.makeText(context, R.string.emotionmall_vip_page_unavailable, Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }
}
