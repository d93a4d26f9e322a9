/*
 * Receives the result of posting an emotion order for one chosen payment channel in
 * EmotionPaymentActivity. A result with pay parameters moves on to payWithChannel for that
 * channel. An empty result or an error hides the progress dialog and shows a failure toast. The
 * server error code IME/PACKAGE_GRANTED is instead treated as the package already being owned.
 */
package com.nd.module_emotionmall.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.ErrorMessageHelper;
import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Subscriber;

class PostOrderSubscriber extends Subscriber {
    final EmotionPaymentActivity activity;

    final PaymentChannel channel;

    PostOrderSubscriber(EmotionPaymentActivity activity, PaymentChannel channel) {
        this.activity = activity;
        this.channel = channel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("EmotionPaymentActivity", "postEmotionOrder error !!", throwable);
        activity.hideProgressDialog();
        String msg = activity.getString(R.string.emotionmall_buy_emotion_create_order_failure);

        // Only a ResourceException carries server error details; any other error keeps the generic
        // create-order failure message.
        if (throwable != null && throwable instanceof ResourceException) {
            ResourceException e = (ResourceException) throwable;
            if (e != null && e.getExtraErrorInfo() != null
                    && "IME/PACKAGE_GRANTED".equals(e.getExtraErrorInfo().getCode())) {
                activity.hideProgressDialog();
                // In the already-granted case the error toast is skipped: the package download
                // starts, the payment screen finishes, listeners of the download-available event
                // get packageInfo, and an already-bought message is shown.
                EmotionPackageInstaller.startDownload(activity.packageId);
                activity.finish();
                EventBus.postEvent("com.nd.social.emotion.download.available", activity.packageInfo);
                activity.showToastResource(R.string.emotionmall_buy_emotion_already);
                return;
            }
            // Other ResourceExceptions get a message from ErrorMessageHelper, with the generic
            // text passed in as the fallback.
            msg = ErrorMessageHelper.getErrorMessage(e, msg);
        }
        activity.showToast(msg);
    }

    @Override
    public void onNext(Object o) {
        // onNext expects a ResultPostEmotionOrder; the cast fails on any other type.
        handleOrder((ResultPostEmotionOrder) o);
    }

    public void handleOrder(ResultPostEmotionOrder result) {
        // A null result or empty pay_params counts as an order-creation failure; on success the
        // progress dialog stays up while payWithChannel runs.
        if (result == null || TextUtils.isEmpty(result.pay_params)) {
            // 返回错误

            activity.hideProgressDialog();
            activity.showToastResource(R.string.emotionmall_buy_emotion_create_order_failure);
        } else {
            // 生成订单成功
            activity.payWithChannel(result.pay_params, channel);
        }
    }
}
