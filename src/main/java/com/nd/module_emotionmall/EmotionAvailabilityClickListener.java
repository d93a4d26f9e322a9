/*
 * Starts an asynchronous check of whether one emotion is available. A click builds a result
 * subscriber and an Observable backed by EmotionAvailabilityOnSubscribe, which reads this
 * listener's activity field to fire the app event. The stream passes through
 * RxSchedulers.applySchedulers() before subscribing.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.view.View;

import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;

/**
 * 检测表情是否可用(异步)
 */
class EmotionAvailabilityClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Activity activity;

    EmotionAvailabilityClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh subscriber and observable are made on every click, so repeated clicks run
        // independent checks.
        EmotionAvailabilitySubscriber subscriber = new EmotionAvailabilitySubscriber(this);
        Observable.create(new EmotionAvailabilityOnSubscribe(this))
                .compose(RxSchedulers.<MapScriptable>applySchedulers())
                .subscribe(subscriber);
    }
}
