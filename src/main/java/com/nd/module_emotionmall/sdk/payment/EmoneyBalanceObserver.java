/*
 * Receives change notifications from the wallet key-value provider and passes them to the RxJava
 * subscriber given by EmoneyBalanceSubscribe.
 */
package com.nd.module_emotionmall.sdk.payment;

import android.util.Log;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

import rx.Subscriber;

class EmoneyBalanceObserver implements IKvDataObserver {

    final EmoneyBalanceSubscribe parent;
    final Subscriber subscriber;

    EmoneyBalanceObserver(EmoneyBalanceSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onChange(KvDataProviderBase kvData, String key, String value) {
        Log.i("PaymentHelper", "getWalletEmoneyBalance :: onChange  key : " + key + "  value : " + value);
        // Only the emoneybalance key emits a value, parsed with Integer.parseInt, so a non-numeric
        // value throws out of onChange. The stream completes after a notification, whatever its
        // key.
        if ("emoneybalance".equals(key)) {
            subscriber.onNext(Integer.parseInt(value));
        }
        subscriber.onCompleted();
    }

}
