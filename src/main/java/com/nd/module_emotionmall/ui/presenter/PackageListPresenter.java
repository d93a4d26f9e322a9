/*
 * Loads a package list for the list view. showFailure builds a chain that fetches the list, fills
 * in availability codes, and delivers either the result or an error message on the main thread.
 * Subscriptions are kept in a CompositeSubscription that release unsubscribes, so no result
 * reaches the view after release.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.contract.PackageListView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PackageListPresenter implements PackageListView {

    private CompositeSubscription subscriptions;
    PackageListView.PackageListPresenter view;

    public PackageListPresenter(PackageListView.PackageListPresenter view) {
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
    public void showFailure(int sort, String cate) {
        // sort and cate become the type and package id of the request. The availability map runs
        // on the IO thread after the fetch, before results cross to the main thread.
        Observable<List<Package>> ob = Observable.create(new PackageListOnSubscribe(this, sort, cate))
                .map(new PackageListAvailabilityFunc(this));

        Subscription subscription = ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackageListSubscriber(this));
        // Keeping the subscription in the composite lets release cancel a list load that is still
        // running.
        subscriptions.add(subscription);
    }
}
