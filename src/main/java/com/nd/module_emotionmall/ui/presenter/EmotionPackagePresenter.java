/*
 * Loads one package's data for a package view through two RxJava chains. showError fetches the
 * package and checks its availability, and showMessage fetches its emotion code list. Work runs on
 * the IO scheduler, results reach the view on the main thread, and each subscription is kept in a
 * CompositeSubscription that release unsubscribes.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.contract.PackageDetailView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionPackagePresenter implements PackageDetailView {

    private CompositeSubscription subscriptions;
    /**
     * PackageResultSubscriber and CodeListSubscriber read this field directly to deliver their
     * results.
     */
    PackageDetailView.PackageDetailPresenter view;

    public EmotionPackagePresenter(PackageDetailView.PackageDetailPresenter view) {
        this.view = view;
        subscriptions = RxSchedulers.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        RxSchedulers.unsubscribe(subscriptions);
    }

    @Override
    public void showError(String string) {
        // The argument is the package id. The map step runs PackageAvailabilityFunc on the IO
        // thread right after the fetch, so the availability request finishes before the package
        // crosses to the main thread.
        Observable<Package> ob = Observable.create(new PackageOnSubscribe(this, string))
                .map(new PackageAvailabilityFunc(this));
        Subscription subscription = ob
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackageResultSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void showMessage(String string) {
        // The argument is the package id whose emotion codes CodeListOnSubscribe fetches. Results
        // and failures go to CodeListSubscriber.
        Observable<List<String>> ob = Observable.create(new CodeListOnSubscribe(this, string));
        Subscription subscription = ob
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CodeListSubscriber(this));
        subscriptions.add(subscription);
    }


}
