/*
 * Rx source that collects one emotion by id through FavEmotionCollector.collectEmotion, emits the
 * returned string and then completes. Any Exception becomes onError without onCompleted.
 * CollectEmotionSubscriber reads an empty or null result as failure.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotionmall.emotionpackage.FavEmotionCollector;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class CollectEmotionOnSubscribe implements Observable.OnSubscribe {
    final PackageDetailPresenter presenter;
    final String emotionId;
    final Context context;

    CollectEmotionOnSubscribe(PackageDetailPresenter presenter, Context context, String emotionId) {
        this.presenter = presenter;
        this.context = context;
        this.emotionId = emotionId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        Subscriber<? super String> subscriber = (Subscriber<? super String>) o;
        try {
            String ret = FavEmotionCollector.collectEmotion(context, emotionId);
            subscriber.onNext(ret);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
