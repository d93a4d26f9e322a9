/*
 * Fetches one package by id when subscribed, for PackageDetailPresenter.setTitle, and emits it
 * once before completing.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class PackageDetailOnSubscribe implements Observable.OnSubscribe<Package> {

    final PackageDetailPresenter presenter;
    final String packageId;

    PackageDetailOnSubscribe(PackageDetailPresenter presenter, String packageId) {
        this.presenter = presenter;
        this.packageId = packageId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Package> subscriber) {

        // This catches any Exception, not only ResourceException, so every failure of getPackage
        // becomes onError. The return keeps onCompleted from following the error.
        try {
            subscriber.onNext(EmotionMallApi.getPackage(packageId));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }

}
