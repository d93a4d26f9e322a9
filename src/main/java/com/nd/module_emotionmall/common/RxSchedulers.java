package com.nd.module_emotionmall.common;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** Work on the IO threads, results on the main thread. */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    /** The given subscriptions, or new ones when there are none or they were ended. */
    public static CompositeSubscription ensureComposite(CompositeSubscription subscriptions) {
        return subscriptions == null || subscriptions.isUnsubscribed() ? new CompositeSubscription() : subscriptions;
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
