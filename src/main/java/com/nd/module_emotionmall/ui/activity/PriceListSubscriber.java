/*
 * Binds the channel list returned for EmotionPaymentActivity. It enables the buy button only for a
 * non-empty array and feeds price info and channels to the channel view. Errors and completion are
 * ignored, so a failed request leaves the button and the view as they were.
 */
package com.nd.module_emotionmall.ui.activity;

import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentPriceInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

import rx.Subscriber;

class PriceListSubscriber extends Subscriber<ChannelInfo[]> {
    final EmotionPaymentActivity activity;

    PriceListSubscriber(EmotionPaymentActivity activity) {
        this.activity = activity;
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
    public void onNext(ChannelInfo[] channelInfos) {
        bindPrices(channelInfos);
    }

    public void bindPrices(ChannelInfo[] channelInfos) {
        activity.buyButton.setEnabled(channelInfos != null && channelInfos.length > 0);

        if (activity.channelView != null) {
            // The price info comes from the activity's packageInfo and is set even when the
            // channel array is null; only the list binding needs the array.
            PaymentPriceInfo priceInfo = PaymentPriceInfo.fromPackage(activity.packageInfo);
            activity.channelView.setPriceInfo(priceInfo);

            if (channelInfos != null) {
                activity.channelView.bind(Arrays.asList(channelInfos));
            }
        }
    }
}
