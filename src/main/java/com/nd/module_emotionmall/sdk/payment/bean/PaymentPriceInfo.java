package com.nd.module_emotionmall.sdk.payment.bean;

import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * A package's price for the payment screen: its channel, the amount, and the balance at which an
 * e-money payment needs no password (the price itself).
 */
public class PaymentPriceInfo {
    public PaymentChannel channel;
    public float price;
    public float threshold;

    public static PaymentPriceInfo fromPackage(Package pkg) {
        PaymentPriceInfo info = new PaymentPriceInfo();
        if (pkg != null) {
            info.channel = PaymentChannel.channel(pkg.getPayType());
            info.price = pkg.getPrice();
            info.threshold = pkg.getPrice();
        }
        return info;
    }
}
