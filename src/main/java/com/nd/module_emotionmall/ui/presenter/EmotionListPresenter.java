/*
 * Loads the emotions of one package for a PackageSelectView.PackageSelectPresenter. A
 * PackageLoadOnSubscribe runs on the io scheduler and a PackageSubscriber receives on the main
 * thread. Subscriptions are gathered in one CompositeSubscription that release cancels when the
 * page is destroyed.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.module_emotionmall.ui.contract.PackageSelectView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionListPresenter implements PackageSelectView {
    PackageSelectView.PackageSelectPresenter view;
    private CompositeSubscription subscriptions;

    public EmotionListPresenter(PackageSelectView.PackageSelectPresenter view) {
        this.view = view;
        this.subscriptions = RxSchedulers.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        //页面销毁时解除rx的依赖
        RxSchedulers.unsubscribe((Subscription) subscriptions);
    }

    /**
     * Each call adds its own subscription; release must be called on destroy to cancel loads that
     * are still running.
     */
    public void loadEmotions(String packageId) {
        Subscription subscription = Observable.create(new PackageLoadOnSubscribe(this, packageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackageSubscriber(this));
        subscriptions.add(subscription);
    }

}
