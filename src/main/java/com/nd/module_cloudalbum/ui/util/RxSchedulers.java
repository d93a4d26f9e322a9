/*
 * Helpers for RxJava 1: transformers that run subscription work on a background scheduler and
 * deliver results on the Android main thread, plus null-tolerant subscription handling.
 */
package com.nd.module_cloudalbum.ui.util;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RxSchedulers {

    /**
     * Apply with compose: upstream work runs on the io scheduler's reused threads, and emissions
     * are observed on the main thread.
     */
    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same as ioToMainTransformer, except each subscription gets a fresh thread.
     */
    public static <T> Observable.Transformer<T, T> newThreadToMainTransformer() {

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Returns a new composite when the given one is null or already unsubscribed, because an
     * unsubscribed CompositeSubscription unsubscribes anything added to it right away.
     */
    public static CompositeSubscription getOrCreateComposite(CompositeSubscription s) {
        if (s == null || s.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return s;
    }

    public static void unsubscribeQuietly(Subscription s) {
        if (s != null) {
            s.unsubscribe();
        }
    }
}
