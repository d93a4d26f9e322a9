/*
 * Passes a package, already run through PackageAvailabilityFunc, to the view's onPackageLoaded on
 * the main thread. Completion is ignored.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PackageResultSubscriber extends Subscriber<Package> {

    final EmotionPackagePresenter presenter;

    PackageResultSubscriber(EmotionPackagePresenter presenter)
    {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are dropped here, so a failed fetch produces no view callback.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Package aPackage) {
        handlePackage(aPackage);
    }

    void handlePackage(Package p) {
        presenter.view.onPackageLoaded(p);
    }
}
