package com.nd.sdp.android.ele.timer.core;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the e-learning timer library's server clock: the device clock plus the offset to
 * the server's time, once synchronised (from a time source given to {@link #init} and asked by a
 * {@link QueryTimeTask}, or handed in with {@link #onServerTimeSync}). {@link #onDestroy} forgets
 * the source and the offset.
 */
public final class ServerTimeUtils {
    private static long sOffset;
    private static boolean sReady;
    private static GetTimeable sTimeable;

    private ServerTimeUtils() {
    }

    public static void init(Context context, GetTimeable timeable) {
        sTimeable = timeable;
    }

    public static boolean isHasInit() {
        return sTimeable != null;
    }

    public static boolean isTimerReady() {
        return sReady;
    }

    public static void onServerTimeSync(long serverTimeMillis) {
        sOffset = serverTimeMillis - System.currentTimeMillis();
        sReady = true;
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }

    public static void onDestroy() {
        sTimeable = null;
        sReady = false;
        sOffset = 0;
    }

    /** Asks the time source (off the main thread) and syncs the clock to its answer. */
    public static class QueryTimeTask {
        private final QueryTimeCallback mCallback;

        public interface QueryTimeCallback {
            void onDoFail(Throwable e);

            void onDoSuccess(Long time);
        }

        public QueryTimeTask(QueryTimeCallback callback) {
            mCallback = callback;
        }

        public void execute() {
            final GetTimeable timeable = sTimeable;
            Observable.fromCallable(() -> timeable.queryTime())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long time) {
                            if (time > 0) {
                                onServerTimeSync(time);
                            }
                            mCallback.onDoSuccess(time);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            mCallback.onDoFail(e);
                        }
                    });
        }
    }
}
