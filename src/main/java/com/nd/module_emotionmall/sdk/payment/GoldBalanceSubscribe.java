/*
 * Runs once for each subscription to the Observable from PaymentHelper.getGoldBalance: it looks up
 * the payment coin provider, registers a GoldBalanceObserver for CHANNEL_GOLD, then reads that key
 * so the value arrives through the observer.
 */
package com.nd.module_emotionmall.sdk.payment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import rx.Observable;
import rx.Subscriber;

final class GoldBalanceSubscribe implements Observable.OnSubscribe<String> {

    GoldBalanceSubscribe() {

    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");
        if (provider != null) {
            provider.addObserver("CHANNEL_GOLD", new GoldBalanceObserver(this, subscriber));
            // The observer is registered first so a notification raised by this read reaches it;
            // the returned string is discarded.
            provider.getString("CHANNEL_GOLD");
        } else {
            // Without a provider the subscriber gets an error and no balance.
            subscriber.onError(new Exception("getWalletGoldBalance error, provider is null !!"));
            subscriber.onCompleted();
        }
    }

}
