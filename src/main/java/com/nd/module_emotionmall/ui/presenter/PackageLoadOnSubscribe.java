/*
 * Fetches one package by id when subscribed and emits it once before completing. It holds an
 * EmotionListPresenter alongside the id.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class PackageLoadOnSubscribe implements Observable.OnSubscribe<Package> {

    final EmotionListPresenter presenter;
    final String packageId;

    PackageLoadOnSubscribe(EmotionListPresenter presenter, String packageId) {
        this.presenter = presenter;
        this.packageId = packageId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Package> subscriber) {
        // Only ResourceException is caught here and turned into onError. The return keeps
        // onCompleted from following the error.
        try {
            subscriber.onNext(EmotionMallApi.getPackage(packageId));
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
