/*
 * Loads category pages for a CategoryView.CategoryPresenter. Each request pairs a
 * CategoriesOnSubscribe, run on the io scheduler, with a CategoriesSubscriber that receives
 * results on the main thread. Every subscription goes into one CompositeSubscription, so release
 * can cancel all pending loads when the page is destroyed.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.module_emotionmall.ui.contract.CategoryView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CategoriesPresenter implements CategoryView{


    CategoryView.CategoryPresenter view;

    private CompositeSubscription subscriptions;


    public CategoriesPresenter(CategoryView.CategoryPresenter view) {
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
     * Each call adds a new subscription without cancelling earlier ones, so overlapping requests
     * can each deliver a result to the view.
     */
    public void loadCategories(String categoryId, int page, int pagesize) {
        final Subscription subscription = Observable.create(new CategoriesOnSubscribe(this, categoryId, page, pagesize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoriesSubscriber(this));
        subscriptions.add(subscription);
    }
}
