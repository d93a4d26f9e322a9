package com.nd.smartcan.appfactory.component;

/** Stand-in for the vendor platform's page-result callback; the built code only passes it on. */
public interface ICallBackListener {
}
