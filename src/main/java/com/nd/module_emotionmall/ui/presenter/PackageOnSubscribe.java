/*
 * Fetches one package by id when subscribed, for EmotionPackagePresenter.showError, and emits it
 * once. PackageAvailabilityFunc then maps the package before PackageResultSubscriber receives it.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class PackageOnSubscribe implements Observable.OnSubscribe<Package> {

    final EmotionPackagePresenter presenter;
    final String packageId;

    PackageOnSubscribe(EmotionPackagePresenter presenter, String packageId) {
        this.presenter = presenter;
        this.packageId = packageId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Package> subscriber) {

        // Only ResourceException is caught and turned into onError. The return keeps onCompleted
        // from following the error.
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
