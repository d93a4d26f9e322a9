/*
 * Wraps the blocking package availability check as an RxJava OnSubscribe. Each subscription calls
 * EmotionMallApi.checkEmotionAvailable on the subscribing thread, emits the one result and
 * completes, or passes a ResourceException to onError.
 */
package com.nd.module_emotionmall.sdk;

import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

final class CheckAvailableOnSubscribe implements Observable.OnSubscribe<ResultPostCheckEmotionAvailable> {
    final String pkgId;

    CheckAvailableOnSubscribe(String pkgId) {
        this.pkgId = pkgId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultPostCheckEmotionAvailable> subscriber) {
        try {
            subscriber.onNext(EmotionMallApi.checkEmotionAvailable(pkgId));
        }
        catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            // Returning here skips onCompleted, so a subscriber sees either an error or
            // completion, never both.
            return;
        }
        subscriber.onCompleted();
    }
}
