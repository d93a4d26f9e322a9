/*
 * Receives change notifications from the payment coin provider and passes the CHANNEL_GOLD value,
 * unparsed, to the subscriber given by GoldBalanceSubscribe.
 */
package com.nd.module_emotionmall.sdk.payment;

import android.util.Log;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

import rx.Subscriber;

class GoldBalanceObserver implements IKvDataObserver {

    final GoldBalanceSubscribe parent;
    final Subscriber subscriber;

    GoldBalanceObserver(GoldBalanceSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onChange(KvDataProviderBase kvData, String key, String value) {
        Log.i("PaymentHelper", "getPaymentGoldBalance :: onChange  key : " + key + "  value : " + value);
        // A value is emitted only for the CHANNEL_GOLD key, but the stream completes after a
        // notification, whatever its key.
        if ("CHANNEL_GOLD".equals(key)) {
            subscriber.onNext(value);
        }
        subscriber.onCompleted();
    }

}
