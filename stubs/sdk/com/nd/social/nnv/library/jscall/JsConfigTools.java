package com.nd.social.nnv.library.jscall;

import android.webkit.JavascriptInterface;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the news view library's JS object jsConfigTools: a page reads its component's
 * settings (the generated config) by name.
 */
public class JsConfigTools {
    private final String mComponentId;

    public JsConfigTools(String componentId) {
        mComponentId = componentId;
    }

    @JavascriptInterface
    public String getProperty(String name) {
        return AppFactory.instance().getConfigManager().getServiceBean(mComponentId).getProperty(name, "");
    }
}
