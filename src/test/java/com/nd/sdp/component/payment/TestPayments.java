package com.nd.sdp.component.payment;

import java.util.function.Predicate;

/** Test code's switch of the payment stand-in: balances, and a payer that may pay. */
public final class TestPayments {
    private TestPayments() {
    }

    public static void balance(String key, int value) {
        PaymentComponent.sBalances.put(key, value);
    }

    public static void payWith(Predicate<String> payer) {
        PaymentComponent.sPayer = payer::test;
    }

    public static void reset() {
        PaymentComponent.sBalances.clear();
        PaymentComponent.sPayer = null;
    }
}
