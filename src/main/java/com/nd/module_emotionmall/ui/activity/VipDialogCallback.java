/*
 * Button callback for the VIP dialog of an EmotionDetailActivity. It opens the VIP page in the
 * host context when the VIP component is available, and otherwise shows a toast saying the page is
 * unavailable.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.util.VipHelper;
import com.nd.sdp.imapp.fix.Hack;

class VipDialogCallback implements MaterialDialog.SingleButtonCallback {

    final EmotionDetailActivity activity;

    VipDialogCallback(EmotionDetailActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (VipHelper.isVipComponentAvailable()) {
            VipHelper.openVipPage(activity.hostContext);
        } else {
            Toast.makeText(activity.hostContext, R.string.emotionmall_vip_page_unavailable, Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on both paths.
        dialog.dismiss();
    }
}
