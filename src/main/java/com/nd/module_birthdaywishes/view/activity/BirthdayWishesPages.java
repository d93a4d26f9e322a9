package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.utils.ErrorMessageHelper;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * What the birthday screens share: starting one from any context, a service call made in the
 * background with its answer on the main thread, and the text shown for a failed call.
 */
final class BirthdayWishesPages {
    private BirthdayWishesPages() {
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static <T> Subscription load(Callable<T> call, Action1<T> onResult, Action1<Throwable> onError) {
        return Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }

    static String errorText(Context context, Throwable throwable) {
        String message = ErrorMessageHelper.getErrorMessage(context, throwable);
        return message != null ? message : context.getString(R.string.birthdaywishes_network_error);
    }
}
