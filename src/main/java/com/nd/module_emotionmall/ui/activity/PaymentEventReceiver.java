/*
 * Handles a payment result that PaymentHelper delivers for EmotionPaymentActivity. The event
 * argument is cast to MapScriptable and logged, and the receiver unregisters itself before acting
 * on it. A success code hands over to fetchPaymentChannels, a cancel code only hides the progress
 * dialog, and any other outcome also shows an error toast.
 */
package com.nd.module_emotionmall.ui.activity;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class PaymentEventReceiver implements EventReceiver {
    final EmotionPaymentActivity activity;

    PaymentEventReceiver(EmotionPaymentActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String s, Object o) {
        // The argument must be a MapScriptable; any other type throws a ClassCastException here.
        onPayResult(s, (MapScriptable) o);
    }

    public void onPayResult(String action, MapScriptable data) {
        PaymentHelper.logScriptable(data);

        PaymentHelper.getInstance().unregisterPaymentReceiver(this);

        boolean fail = true;
        String errMsg = "";

        if (data.containsKey("code")) {
            String code = String.valueOf(data.get("code"));

            // On success the progress dialog is left up and control passes to
            // fetchPaymentChannels.
            if ("PAYMENT/PAY_SUCCESS".equals(code)) {
                activity.fetchPaymentChannels();
                return;
            } else if ("PAYMENT/PAY_CANCEL".equals(code)) {
                fail = false;
            }
        }

        activity.hideProgressDialog();

        if (fail) {
            // The failure text prefers the result's name entry and falls back to the generic
            // purchase-failure string when the key is absent or its text is empty.
            if (data.containsKey("name")) {
                errMsg = String.valueOf(data.get("name"));
            }

            if (TextUtils.isEmpty(errMsg)) {
                errMsg = activity.getString(R.string.emotionmall_buy_emotion_failure);
            }
            activity.showToast(errMsg);
        }
    }
}
