package com.nd.sdp.ele.android.video.engine.mp.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Runs work off the main thread and hands its result back on the main thread. */
public final class TransformerUtil {
    private static final Observable.Transformer<Object, Object> TRANSFORMER = new Observable.Transformer<Object, Object>() {
        @Override
        public Observable<Object> call(Observable<Object> observable) {
            return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    private TransformerUtil() {
    }

    public static <T> Observable.Transformer<T, T> getsTransformer() {
        return (Observable.Transformer<T, T>) (Observable.Transformer) TRANSFORMER;
    }
}
