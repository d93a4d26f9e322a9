/*
 * Buy button handler for the show screen. When activity.pkg is set, it either calls the activity's
 * requestBuy for that package or opens EmotionPaymentActivity with it.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.module_emotionmall.common.EmotionPurchaseHelper;
import com.nd.sdp.imapp.fix.Hack;

class ShowBuyClickListener implements View.OnClickListener {
    final EmotionShowActivity activity;
    ShowBuyClickListener(EmotionShowActivity showActivity) {
        activity = showActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if(activity.pkg != null) {
            // canDownload wins over needsPayment. The payment screen opens only when download is
            // not allowed and payment is needed; every other case calls requestBuy.
            if(EmotionPurchaseHelper.canDownload(activity.pkg)) {
                activity.requestBuy(activity.pkg);
            } else if (EmotionPurchaseHelper.needsPayment(activity.pkg)) {
                EmotionPaymentActivity.start(activity, null, activity.pkg);
            } else {
                activity.requestBuy(activity.pkg);
            }
        }
    }
}
