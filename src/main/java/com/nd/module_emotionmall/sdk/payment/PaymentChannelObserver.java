/*
 * Turns a payment-channel notification into one ChannelInfo array for the subscriber given by
 * PaymentChannelSubscribe, reading the source component id and the parser from that subscription's
 * PaymentHelper.
 */
package com.nd.module_emotionmall.sdk.payment;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

import org.json.JSONObject;

import rx.Subscriber;

class PaymentChannelObserver implements IKvDataObserver {

    final PaymentChannelSubscribe parent;
    final Subscriber subscriber;

    PaymentChannelObserver(PaymentChannelSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }


    @Override
    public void onChange(KvDataProviderBase kvData, String key, String value) {
        Log.i("PaymentHelper", "getPaymentChannel :: onChange  key : " + key + "  value : " + value);
        try {
            // The key is the JSON string built by PaymentChannelSubscribe; it is parsed back and
            // its source_component_id compared with the helper's current id. An empty key, a
            // mismatch, a missing field or bad JSON all fall through to the error below.
            if(!TextUtils.isEmpty(key) && new JSONObject(key).getString("source_component_id").equals(parent.helper.sourceComponentId)) {
                // parseChannels returns null for an empty or unreadable value, so onNext may emit
                // null.
                ChannelInfo[] channels = parent.helper.parseChannels(value);
                subscriber.onNext(channels);
                subscriber.onCompleted();
                return;
            }
        } catch (Exception e) {
            // an unparsable key is reported as an error below
        }
        subscriber.onError(new Exception("getPaymentChannel error !!"));
        subscriber.onCompleted();
    }

}
