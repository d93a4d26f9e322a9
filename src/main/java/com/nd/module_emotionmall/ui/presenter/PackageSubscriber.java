/*
 * Passes a loaded package to the view held by an EmotionListPresenter through onPackageChosen.
 * Completion is ignored.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PackageSubscriber extends Subscriber<Package> {

    final EmotionListPresenter presenter;

    PackageSubscriber(EmotionListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors end the stream with no callback, so a failed load is silent to the view.
     */
    @Override
    public void onError(Throwable e) {
        // do nothing
    }

    @Override
    public void onNext(Package aPackage) {
        handlePackage(aPackage);
    }

    void handlePackage(Package p) {
        presenter.view.onPackageChosen(p);
    }
}
