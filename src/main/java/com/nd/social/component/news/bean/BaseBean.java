package com.nd.social.component.news.bean;

/**
 * What a news page hands the app through its JS bridge: a custom value (the classification name
 * the page opened with, ...).
 */
public class BaseBean {
    public Object mCustomObj;

    public BaseBean(Object customObj) {
        mCustomObj = customObj;
    }
}
