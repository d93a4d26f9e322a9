/*
 * Buy button handler for the detail screen. Using EmotionPurchaseHelper checks on
 * activity.packageInfo, it either starts the activity's download check or opens
 * EmotionPaymentActivity.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.module_emotionmall.common.EmotionPurchaseHelper;
import com.nd.sdp.imapp.fix.Hack;

class DetailBuyClickListener implements View.OnClickListener {
    final EmotionDetailActivity activity;
    DetailBuyClickListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // canDownload is tested first. Payment opens only when download is not allowed and
        // needsPayment is true; every other case goes to checkDownloadAvailable.
        if(EmotionPurchaseHelper.canDownload(activity.packageInfo)) {
            activity.checkDownloadAvailable();
        } else if (EmotionPurchaseHelper.needsPayment(activity.packageInfo)) {
            EmotionPaymentActivity.start(activity, null, activity.packageInfo);
        } else {
            activity.checkDownloadAvailable();
        }
    }
}
