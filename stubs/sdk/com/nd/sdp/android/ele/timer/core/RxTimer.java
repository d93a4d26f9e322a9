package com.nd.sdp.android.ele.timer.core;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Stand-in for the e-learning timer library's second timer: from a base second it ticks once a
 * second, down (direction 1) or up (0), on the main thread, telling the listener the time and its
 * "HH:mm:ss" text; a countdown stops at zero.
 */
public final class RxTimer {
    private long mBaseSecond;
    private int mDirection;
    private boolean mInvokeChangeOnStart;
    private OnChangeListener mListener;
    private Subscription mSubscription;

    public interface OnChangeListener {
        void onChange(long time, String timeStr);
    }

    public static RxTimer create() {
        return new RxTimer();
    }

    public RxTimer setBaseSecond(long second) {
        mBaseSecond = second;
        return this;
    }

    public RxTimer setDirection(int direction) {
        mDirection = direction;
        return this;
    }

    public RxTimer setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
        return this;
    }

    public RxTimer setInvokeChangeOnStart(boolean invoke) {
        mInvokeChangeOnStart = invoke;
        return this;
    }

    public RxTimer start() {
        if (mInvokeChangeOnStart) {
            change(mBaseSecond);
        }
        mSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        long time = mDirection == 1 ? mBaseSecond - tick - 1 : mBaseSecond + tick + 1;
                        if (mDirection == 1 && time <= 0) {
                            time = 0;
                            destroy();
                        }
                        change(time);
                    }
                });
        return this;
    }

    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void change(long time) {
        if (mListener != null) {
            mListener.onChange(time, String.format(Locale.US, "%02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60));
        }
    }
}
