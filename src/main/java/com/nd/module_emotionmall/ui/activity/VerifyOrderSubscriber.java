/*
 * Acts on the order status fetched after a payment in EmotionPaymentActivity, and every outcome
 * first hides the progress dialog. A paid order starts the package download, opens
 * EmotionPayStateActivity, closes the payment screen, and posts payment-successful and
 * download-available events with packageInfo. An unpaid or null order shows a failure toast
 * instead.
 */
package com.nd.module_emotionmall.ui.activity;

import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.EmotionPurchaseHelper;
import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class VerifyOrderSubscriber extends Subscriber {
    final EmotionPaymentActivity activity;

    VerifyOrderSubscriber(EmotionPaymentActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * An error here hides the progress dialog and is logged; no toast is shown.
     */
    @Override
    public void onError(Throwable throwable) {
        activity.hideProgressDialog();
        Log.i("Morgan", "verifyAfterPay error !!", throwable);
    }

    @Override
    public void onNext(Object o) {
        // onNext expects a UserOrder; the cast fails on any other type.
        handleVerify((UserOrder) o);
    }

    public void handleVerify(UserOrder userOrder) {
        activity.hideProgressDialog();
        if (userOrder != null && userOrder.isStatus()) {
            EmotionPackageInstaller.startDownload(activity.packageId);
            EmotionPayStateActivity.start(activity.context, activity.packageInfo);
            // If the package now counts as owned, its available code is cleared before the events
            // carry packageInfo to other listeners.
            if (EmotionPurchaseHelper.isOwned(activity.packageInfo)) {
                activity.packageInfo.setAvailableCode("");
            }
            activity.finish();
            EventBus.postEvent("event_nd_payment_successful", activity.packageInfo);
            EventBus.postEvent("com.nd.social.emotion.download.available", activity.packageInfo);
        } else {
            // The toast joins the generic failure text with the not-paid reason in brackets, and
            // the order id is logged only when an order came back.
            String tip = activity.getString(R.string.emotionmall_buy_emotion_failure)
                    + " (" + activity.getString(R.string.emotionmall_buy_emotion_order_not_payed) + ")";
            activity.showToast(tip);
            if (userOrder != null) {
                Log.i("表情购买", "订单未支付【" + userOrder.getOrder_id() + "】");
            }
        }
    }
}
