/*
 * Shows the user's remaining balance on the payment screen and enables the buy button only when
 * the balance reaches the required threshold. The threshold and the unit text are fixed when the
 * subscriber is built, and errors leave the screen unchanged.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.res.Resources;

import com.nd.module_emotionmall.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RemainBalanceSubscriber extends Subscriber {
    final EmotionPaymentActivity activity;
    final float threshold;
    final String unit;

    RemainBalanceSubscriber(EmotionPaymentActivity activity, float threshold, String unit) {
        this.activity = activity;
        this.threshold = threshold;
        this.unit = unit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(Object o) {
        updateBalance((String) o);
    }

    public void updateBalance(String msg) {
        Resources resources = activity.getResources();
        long value = 0;
        try {
            // Text that is not a whole number, such as null or "12.5", is caught and counts as
            // zero.
            value = Long.valueOf(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: balance "120" with threshold 100 and unit " coins" shows 120 coins in color4
        // and enables buying, while "80" shows in color13 and disables the button.
        boolean enabled = value >= threshold;
        String valueText = value + unit;
        activity.priceExtendText.setText(String.format(activity.getResources().getString(
                R.string.emotionmall_remain), valueText));

        activity.priceExtendText.setTextColor(resources.getColor(
                enabled ? R.color.color4 : R.color.color13));

        activity.buyButton.setEnabled(enabled);
    }
}
