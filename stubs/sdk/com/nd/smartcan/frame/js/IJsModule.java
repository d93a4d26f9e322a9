package com.nd.smartcan.frame.js;

/**
 * Stand-in for the vendor JS bridge: a module that web pages call as {@code <entry name>.<method>};
 * its methods marked with JsMethod take (INativeContext, JSONObject).
 */
public interface IJsModule {
    String getEntryName();
}
