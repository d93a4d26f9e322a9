/*
 * Runs once for each subscription to the Observable from PaymentHelper.getGuardcoinBalance: it
 * looks up the payment coin provider, registers a GuardcoinBalanceObserver for CHANNEL_GUARDCOIN,
 * then reads that key so the value arrives through the observer.
 */
package com.nd.module_emotionmall.sdk.payment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import rx.Observable;
import rx.Subscriber;

final class GuardcoinBalanceSubscribe implements Observable.OnSubscribe<String> {

    GuardcoinBalanceSubscribe() {

    }

    @Override
    public void call(Subscriber<? super String> subscriber) {

        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");
        if (provider != null) {
            provider.addObserver("CHANNEL_GUARDCOIN", new GuardcoinBalanceObserver(this, subscriber));
            // The observer is added before this read so a notification raised by it reaches the
            // subscriber; the returned string is discarded.
            provider.getString("CHANNEL_GUARDCOIN");
        } else {
            // Without a provider the subscriber gets an error and no balance.
            subscriber.onError(new Exception("getPaymentGuardcoinBalance error, provider is null !!"));
            subscriber.onCompleted();
        }

    }

}
