package com.nd.module_emotionmall.sdk.model;

/** An order made (POST /packages/{id}/actions/order): the parameters the payment component takes. */
public class ResultPostEmotionOrder {
    public String pay_params;
}
