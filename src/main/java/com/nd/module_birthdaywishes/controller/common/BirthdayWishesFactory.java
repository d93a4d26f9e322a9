package com.nd.module_birthdaywishes.controller.common;

/**
 * 生日祝福业务入口: the service address and the operator the component and the screens call.
 */
public enum BirthdayWishesFactory {
    instance;

    private final BirthdayWishesTaskOperator taskBirthdayOperator = new BirthdayWishesTaskOperator();

    public String getBaseUrl() {
        return BirthdayWishesBaseUrl.instance.getBaseUrl();
    }

    public BirthdayWishesTaskOperator getTaskBirthdayOperator() {
        return taskBirthdayOperator;
    }
}
