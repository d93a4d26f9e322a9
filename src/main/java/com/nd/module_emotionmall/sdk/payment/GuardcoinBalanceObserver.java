/*
 * Receives change notifications from the payment coin provider and passes the CHANNEL_GUARDCOIN
 * value, unparsed, to the subscriber given by GuardcoinBalanceSubscribe.
 */
package com.nd.module_emotionmall.sdk.payment;

import android.util.Log;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

import rx.Subscriber;

class GuardcoinBalanceObserver implements IKvDataObserver {

    final GuardcoinBalanceSubscribe parent;
    final Subscriber subscriber;

    GuardcoinBalanceObserver(GuardcoinBalanceSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onChange(KvDataProviderBase kvData, String key, String value) {
        Log.i("PaymentHelper", "getPaymentGuardcoinBalance :: onChange  key : " + key + "  value : " + value);
        // A value is emitted only for the CHANNEL_GUARDCOIN key, but the stream completes after a
        // notification, whatever its key.
        if ("CHANNEL_GUARDCOIN".equals(key)) {
            subscriber.onNext(value);
        }
        subscriber.onCompleted();
    }

}
