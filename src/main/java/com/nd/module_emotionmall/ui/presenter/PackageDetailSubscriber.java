/*
 * Delivers a loaded package to the download view's onPackageSelected on the main thread.
 * Completion and errors are ignored.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PackageDetailSubscriber extends Subscriber<Package> {

    final PackageDetailPresenter presenter;

    PackageDetailSubscriber(PackageDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * An error ends the stream silently, so a failed load produces no view callback.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Package aPackage) {
        handlePackage(aPackage);
    }

    void handlePackage(Package p) {
        presenter.view.onPackageSelected(p);
    }
}
