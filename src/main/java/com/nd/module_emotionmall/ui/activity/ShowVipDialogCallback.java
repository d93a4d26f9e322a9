/*
 * Button callback for the show screen's VIP dialog. It opens the VIP page through VipHelper when
 * that component is available; otherwise it shows the emotionmall_vip_page_unavailable toast.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.util.VipHelper;
import com.nd.sdp.imapp.fix.Hack;

class ShowVipDialogCallback implements MaterialDialog.SingleButtonCallback {
    final EmotionShowActivity activity;
    ShowVipDialogCallback(EmotionShowActivity showActivity) {
        activity = showActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Availability is checked on each click, so the outcome follows the VIP component's state
        // at that moment.
        if(VipHelper.isVipComponentAvailable()) {
            VipHelper.openVipPage(activity);
        } else {
            Toast.makeText(activity, R.string.emotionmall_vip_page_unavailable, Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed after either branch.
        dialog.dismiss();
    }
}
