/*
 * Drives the package download screen with three RxJava jobs. setTitle loads a package and its
 * availability, showDialog checks a code's availability, and showToast collects an emotion. Each
 * job's subscription joins one CompositeSubscription, which release unsubscribes. Subscribers
 * report back through the view field, and showDialog and showToast take their Context from the
 * view at call time.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.module_emotionmall.sdk.EmotionMallObservables;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.ui.contract.PackageDownloadView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PackageDetailPresenter implements PackageDownloadView {

    private CompositeSubscription subscriptions;
    PackageDownloadView.PackageDownloadPresenter view;

    public PackageDetailPresenter(PackageDownloadView.PackageDownloadPresenter view) {
        this.view = view;
        subscriptions = RxSchedulers.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        // Unsubscribing the composite stops all three kinds of job from delivering further
        // results.
        RxSchedulers.unsubscribe(subscriptions);
    }

    @Override
    public void setTitle(String string) {
        // The string is the package id. The availability map runs on the IO thread after the
        // fetch, and only then do results cross to the main thread for PackageDetailSubscriber.
        Observable<Package> ob = Observable.create(new PackageDetailOnSubscribe(this, string))
                .map(new PackageDetailAvailabilityFunc(this));
        Subscription subscription = ob
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackageDetailSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void showDialog(String code, String da) {

        Context temp = view.getContext();
        // showLoading is called before the check is subscribed. Nothing in this method hides the
        // loading indicator.
        view.showLoading();

        ForwardEmotionSubscriber subscription = new ForwardEmotionSubscriber(this, temp, da);
        Observable<ResultPostCheckEmotionAvailable> observable = EmotionMallObservables.checkAvailable(code);
        // Threading here comes from RxSchedulers.applySchedulers rather than from explicit
        // subscribeOn and observeOn calls. In RxJava a Subscriber is itself a Subscription, so the
        // subscriber is what gets added to the composite.
        observable.compose(RxSchedulers.<ResultPostCheckEmotionAvailable>applySchedulers()).subscribe(subscription);
        subscriptions.add(subscription);

    }

    @Override
    public void showToast(String entity) {

        Context temp = view.getContext();

        // The entity string and the view's context go to CollectEmotionOnSubscribe. That work runs
        // on the IO scheduler, and CollectEmotionSubscriber receives the list on the main thread.
        Observable<List<String>> ob = Observable.create(new CollectEmotionOnSubscribe(this, temp, entity));
        Subscription subscription = ob
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectEmotionSubscriber(this, temp));
        subscriptions.add(subscription);
    }
}
