/*
 * Removes the given codes from the collected emotions when subscribed and signals success with a
 * single null item. DeleteResultSubscriber answers that item by reporting the list it was given.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotionmall.emotionpackage.FavEmotionCollector;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DeleteEmotsOnSubscribe implements Observable.OnSubscribe<String> {



    final EmoticonCollectPresenter presenter;
    final Context context;
    /**
     * A raw List that is passed straight to FavEmotionCollector.removeCollectedCodes. showEmotions
     * hands the same list to the result subscriber.
     */
    final List codes;

    DeleteEmotsOnSubscribe(EmoticonCollectPresenter presenter, Context context, List codes) {
        this.presenter = presenter;
        this.context = context;
        this.codes = codes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        try {
            FavEmotionCollector.removeCollectedCodes(context,codes);
            // The null value carries no data. It only marks that the removal returned without a
            // ResourceException.
            subscriber.onNext(null);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
