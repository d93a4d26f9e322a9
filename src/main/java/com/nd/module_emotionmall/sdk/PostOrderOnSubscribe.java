/*
 * Creates a payment order for a package and channel through EmotionMallApi.createOrder when
 * subscribed, emits the result and completes. Unlike the other wrappers it catches every
 * Exception, including JSONException from building the body, and sends it to onError.
 */
package com.nd.module_emotionmall.sdk;

import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

final class PostOrderOnSubscribe implements Observable.OnSubscribe<ResultPostEmotionOrder> {
    final String pkgId;
    final PaymentChannel channel;

    PostOrderOnSubscribe(String pkgId, PaymentChannel channel) {
        this.pkgId = pkgId;
        this.channel = channel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultPostEmotionOrder> subscriber) {
        try {
            // onNext may receive null, because createOrder returns null without a request when
            // pkgId is blank or the channel is null.
            subscriber.onNext(EmotionMallApi.createOrder(pkgId, channel));
        }
        catch (Exception e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
