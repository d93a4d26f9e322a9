/*
 * Fetches the emotion codes of one package when subscribed and emits them as a single list.
 * EmotionPackagePresenter.showMessage runs this on the IO scheduler and hands the result to
 * CodeListSubscriber on the main thread.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class CodeListOnSubscribe implements Observable.OnSubscribe<List<String>> {

    final EmotionPackagePresenter presenter;
    final String packageId;

    CodeListOnSubscribe(EmotionPackagePresenter presenter, String packageId) {
        this.presenter = presenter;
        this.packageId = packageId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<String>> subscriber) {

        // Emits the list and then completes. A ResourceException instead ends the stream with
        // onError, and the return keeps onCompleted from following it, so the subscriber gets
        // exactly one terminal event.
        try {
            subscriber.onNext(EmotionMallApi.getPackageEmotionCodes(packageId));
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
