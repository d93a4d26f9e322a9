/*
 * Runs once for each subscription to the Observable from PaymentHelper.getPaymentChannels. It
 * builds a JSON key from the helper's source component id and the requested channel, registers a
 * PaymentChannelObserver under that key on the supported-channel provider, then reads the key so
 * the channel list reaches the subscriber.
 */
package com.nd.module_emotionmall.sdk.payment;

import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class PaymentChannelSubscribe implements Observable.OnSubscribe<ChannelInfo[]> {

    final PaymentHelper helper;
    final PaymentChannel channel;

    PaymentChannelSubscribe(PaymentHelper helper, PaymentChannel channel) {
        this.helper = helper;
        this.channel = channel;
    }

    @Override
    public void call(Subscriber<? super ChannelInfo[]> subscriber) {

        IKvDataProvider provider =  AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
        if (provider != null) {
            // The key is a JSON object string with source_component_id and payment_channel; the
            // observer and the read must use the same string, and the observer later parses it to
            // check the source id.
            JSONObject paymentChannelJSONKey = new JSONObject();
            try {
                paymentChannelJSONKey.put("source_component_id", helper.sourceComponentId);
                paymentChannelJSONKey.put("payment_channel", channel.value);
            } catch (Exception e) {
                // If JSONObject.put fails, the error is reported and no observer is registered.
                subscriber.onError(e);
                subscriber.onCompleted();
                return;
            }
            // The observer is registered before the read so a notification raised by it is
            // received; the returned string is discarded.
            provider.addObserver(paymentChannelJSONKey.toString(), new PaymentChannelObserver(this, subscriber));
            provider.getString(paymentChannelJSONKey.toString());
        } else {
            subscriber.onError(new Exception("getPaymentChannel error, provider is null !!"));
            subscriber.onCompleted();
        }

    }

}
