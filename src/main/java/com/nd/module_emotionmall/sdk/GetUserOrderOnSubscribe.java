/*
 * Emits the order for one package from EmotionMallApi.getUserOrder and then completes, or passes a
 * ResourceException to onError and stops. The emitted value may be null when the server returns no
 * order for that package.
 */
package com.nd.module_emotionmall.sdk;

import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

final class GetUserOrderOnSubscribe implements Observable.OnSubscribe<UserOrder> {
    final String pkgId;

    GetUserOrderOnSubscribe(String pkgId) {
        this.pkgId = pkgId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super UserOrder> subscriber) {
        try {
            subscriber.onNext(EmotionMallApi.getUserOrder(pkgId));
        }
        catch (ResourceException e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
