/*
 * Lets a payment channel row tell its container that the row's state changed.
 */
package com.nd.module_emotionmall.ui.widget.payment;

public interface ChannelItemViewParent{
    void notifyWhenSelfUpdate(PaymentChannelItemView view);
}
