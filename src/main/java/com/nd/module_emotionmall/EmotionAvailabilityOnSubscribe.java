/*
 * Produces the emotion availability result for the stream built by
 * EmotionAvailabilityClickListener. When subscribed, it fires an app event through
 * triggerEventSync with one fixed emotion code, emits the first returned map or null, and then
 * completes.
 */
package com.nd.module_emotionmall;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

class EmotionAvailabilityOnSubscribe implements Observable.OnSubscribe<MapScriptable> {

    final EmotionAvailabilityClickListener clickListener;

    EmotionAvailabilityOnSubscribe(EmotionAvailabilityClickListener emotionavailabilityclicklistener)
    {
        clickListener = emotionavailabilityclicklistener;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super MapScriptable> subscriber)
    {
        emitAvailability(subscriber);
    }

    public void emitAvailability(Subscriber<? super MapScriptable> subscriber)
    {
        //查询单个表情是否可用
        MapScriptable mapscriptable = new MapScriptable();
        mapscriptable.put("code", "[bee:001]");
        MapScriptable results[] = AppFactory.instance().triggerEventSync(clickListener.activity, "emotionmall_check_emotion_available_async", mapscriptable);
        // A null or empty result array still yields one onNext(null), so every normal return gives
        // the subscriber exactly one value before completion. Entries after the first are ignored.
        if (results != null && results.length > 0)
        {
            subscriber.onNext(results[0]);
        } else
        {
            subscriber.onNext(null);
        }
        subscriber.onCompleted();
    }
}
