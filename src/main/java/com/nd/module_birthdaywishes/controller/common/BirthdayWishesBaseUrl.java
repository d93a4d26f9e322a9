/*
 * Holds the birthday service's base address in one enum instance; setEnvinmentConfig fills it from
 * configuration and getBaseUrl reads it.
 */
package com.nd.module_birthdaywishes.controller.common;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 生日祝福服务地址: the component's service property PROPERTY_BASE_URL.
 */
public enum BirthdayWishesBaseUrl {
    instance;

    private static final String PROPERTY_BASE_URL = "PROPERTY_BASE_URL";

    /**
     * Empty until setEnvinmentConfig runs, and empty again if the property is missing.
     */
    private String baseUrl = "";

    public void setEnvinmentConfig(IConfigBean serviceBean) {
        baseUrl = serviceBean.getProperty(PROPERTY_BASE_URL, "");
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
