/*
 * Factory for lazy RxJava observables over EmotionMallApi, each backed by one OnSubscribe. No
 * request runs until subscription, and every new subscription repeats the blocking network call on
 * the subscribing thread, so callers choose the thread with subscribeOn.
 */
package com.nd.module_emotionmall.sdk;

import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;

import rx.Observable;

public final class EmotionMallObservables {

    public static Observable<UserOrder> userOrder(String pkgId) {
        return Observable.create(new GetUserOrderOnSubscribe(pkgId));
    }
    
    public static Observable<ResultPostEmotionOrder> createOrder(String pkgId, PaymentChannel channel) {
        return Observable.create(new PostOrderOnSubscribe(pkgId, channel));
    }
    
    public static Observable<ResultPostCheckEmotionAvailable> checkAvailable(final String pkgId) {
        return Observable.create(new CheckAvailableOnSubscribe(pkgId));
    }
}
