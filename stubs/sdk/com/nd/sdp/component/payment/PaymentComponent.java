package com.nd.sdp.component.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's payment gateway and wallet components (a billing service, not rebuilt).
 * The generated config names neither, so the platform stand-in hosts this class under both ids,
 * {@link #PAYMENT} and {@link #WALLET}. It offers the key-value data their callers read (the
 * channels of a pay type, the coin balances, the wallet's e-money balance) and answers every
 * payment request (payment_event_pay_certificate, payment_event_consume_pay_order) with an unpaid
 * payment_event_pay_result. There is no key, setting or start that makes it pay: only test code,
 * in this package among the tests, may put a {@link Payer} in {@link #sPayer}. Balances are 0
 * unless test code sets them.
 */
public class PaymentComponent extends ComponentBase {
    public static final String PAYMENT = "com.nd.sdp.component.payment";
    public static final String WALLET = "com.nd.sdp.component.wallet";
    static final String PAY_SUCCESS = "PAYMENT/PAY_SUCCESS";
    static final String PAY_FAIL = "PAYMENT/PAY_FAIL";

    /** Decides a payment; set by test code only. */
    interface Payer {
        boolean pay(String payParams);
    }

    static Payer sPayer;
    /** Balance by key: emoneybalance (wallet), CHANNEL_GOLD, CHANNEL_GUARDCOIN (payment). */
    static final Map<String, Integer> sBalances = new HashMap<String, Integer>();

    @Override
    public void onInit() {
        if (PAYMENT.equals(getId())) {
            AppFactory.instance().registerEvent(getContext(), "payment_event_pay_certificate", PAYMENT, "onPay");
            AppFactory.instance().registerEvent(getContext(), "payment_event_consume_pay_order", PAYMENT, "onPay");
            AppFactory.instance().getDataCenter().addKvDataProvider(new Provider(PAYMENT + ":support_payment_channel"));
        }
        AppFactory.instance().getDataCenter().addKvDataProvider(new Provider(getId() + ":coin"));
    }

    /** Answers the payment, later on the main thread as a payment screen would: unpaid. */
    public MapScriptable onPay(final Context context, MapScriptable param) {
        final String payParams = String.valueOf(param.get("pay_params"));
        final MapScriptable result = new MapScriptable();
        result.put("source_component_id", param.get("source_component_id"));
        result.put("pay_params", payParams);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean paid = sPayer != null && sPayer.pay(payParams);
                result.put("code", paid ? PAY_SUCCESS : PAY_FAIL);
                if (!paid) {
                    result.put("name", "Payment is not available in this app");
                }
                Log.i("PaymentComponent", "payment of " + payParams + ": " + result.get("code"));
                AppFactory.instance().triggerEvent(context, "payment_event_pay_result", result);
            }
        });
        return null;
    }

    /** The channels a pay type offers, as {"data":[{payment_channel, channel_name, ...}]}. */
    static String channels(String payType) throws JSONException {
        JSONArray data = new JSONArray();
        if ("CHANNEL_CASH".equals(payType)) {
            data.put(channel("CHANNEL_ALIPAY", "Alipay"));
            data.put(channel("CHANNEL_WECHAT", "WeChat Pay"));
        }
        if ("CHANNEL_CASH".equals(payType) || "CHANNEL_EMONEY".equals(payType)) {
            data.put(channel("CHANNEL_EMONEY", "Wallet"));
        }
        return new JSONObject().put("data", data).toString();
    }

    private static JSONObject channel(String code, String name) throws JSONException {
        return new JSONObject().put("payment_channel", code).put("channel_name", name)
                .put("channel_pic_enable", "").put("channel_pic_disable", "general_pay_mall_ndintegral_not");
    }

    private static int balance(String key) {
        Integer balance = sBalances.get(key);
        return balance == null ? 0 : balance;
    }

    /** A provider answers a read and hands the value to the observers of the key. */
    private static final class Provider extends KvDataProviderBase {
        private final String mName;

        Provider(String name) {
            mName = name;
        }

        @Override
        public String getProviderName() {
            return mName;
        }

        @Override
        public String getString(String key) {
            String value;
            try {
                value = mName.endsWith(":coin") ? String.valueOf(balance(key))
                        : channels(new JSONObject(key).optString("payment_channel"));
            } catch (JSONException e) {
                value = null;
            }
            notifyChange(key, value);
            return value;
        }

        @Override
        public int getInt(String key) {
            int value = balance(key);
            notifyChange(key, String.valueOf(value));
            return value;
        }
    }
}
