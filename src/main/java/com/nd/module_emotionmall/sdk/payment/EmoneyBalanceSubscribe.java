/*
 * Runs once for each subscription to the Observable from PaymentHelper.getEmoneyBalance. It looks
 * up the wallet coin provider, registers an EmoneyBalanceObserver for emoneybalance, then reads
 * that key so the value can reach the subscriber.
 */
package com.nd.module_emotionmall.sdk.payment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import rx.Observable;
import rx.Subscriber;

final class EmoneyBalanceSubscribe implements Observable.OnSubscribe<Integer> {

    EmoneyBalanceSubscribe() {

    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {

        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.wallet:coin");
        if (provider != null) {
            provider.addObserver("emoneybalance", new EmoneyBalanceObserver(this, subscriber));
            // The observer is added before this read so a notification raised by it reaches the
            // subscriber; the returned int is discarded.
            provider.getInt("emoneybalance");
        } else {
            // Without a provider the stream ends with an error and emits no value.
            subscriber.onError(new Exception("getWalletEmoneyBalance error, provider is null !!"));
            subscriber.onCompleted();
        }

    }

}
