/*
 * Hands the loaded package list to the list view on the main thread, or turns a failure into an
 * error message followed by a retry callback.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.ErrorMessageHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class PackageListSubscriber extends Subscriber<List<com.nd.module_emotionmall.sdk.bean.Package>> {

    final PackageListPresenter presenter;

    PackageListSubscriber(PackageListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The message is built from the throwable together with the packages-get-failure string
        // resource. onListError receives it first, and onRetry is called after.
        String message = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
        presenter.view.onListError(message);
        presenter.view.onRetry();
    }

    @Override
    public void onNext(List<com.nd.module_emotionmall.sdk.bean.Package> packages) {
        handlePackageList(packages);
    }

    void handlePackageList(List<com.nd.module_emotionmall.sdk.bean.Package> p) {
        // The list arrives with whatever availability codes PackageListAvailabilityFunc managed to
        // set.
        presenter.view.onPackagesLoaded(p);
    }
}
