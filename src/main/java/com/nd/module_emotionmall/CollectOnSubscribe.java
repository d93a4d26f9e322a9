/*
 * Rx source that, once subscribed, adds one emotion code to the user's favourites through
 * FavEmotionCollector, emits the collector's returned string and then completes. Any exception
 * goes to onError instead. collectEmotionAsync runs it on the io scheduler.
 */
package com.nd.module_emotionmall;

import android.content.Context;

import com.nd.module_emotionmall.emotionpackage.FavEmotionCollector;

import rx.Observable;
import rx.Subscriber;

class CollectOnSubscribe implements Observable.OnSubscribe {
    final EmotionMallComponent component;
    final String code;
    final Context context;

    CollectOnSubscribe(EmotionMallComponent component, String code, Context context) {
        this.component = component;
        this.code = code;
        this.context = context;
    }

    public void collectInBackground(Subscriber<? super String> subscriber) {
        try {
            String resultCode = "";
            // matches() needs the whole string to fit, e.g. "[M2LiwFSs:76CmjqZT]"; anything else
            // emits "" without calling the collector.
            if (code.matches("\\[(\\w*):(\\w*)\\]")) {
                resultCode = FavEmotionCollector.collectEmotion(context, code);
            }
            subscriber.onNext(resultCode);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            // Returning here skips onCompleted, so a subscriber sees either the error or
            // completion, never both.
            return;
        }
        subscriber.onCompleted();
    }

    @Override
    public void call(Object subscriber) {
        collectInBackground((Subscriber<? super String>) subscriber);
    }
}
