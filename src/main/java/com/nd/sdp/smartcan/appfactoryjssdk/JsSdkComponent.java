package com.nd.sdp.smartcan.appfactoryjssdk;

import com.nd.sdp.smartcan.appfactoryjssdk.js.JsRestDaoInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsWidgetDataSourceInterface;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The JS SDK component: gives web apps the platform's REST calls ("Maf-RestDao", "sdp.restDao")
 * and widget data sources ("sdp.widgetDataSource"). It has no pages.
 */
public class JsSdkComponent extends ComponentBase {

    @Override
    public void onInit() {
        AppFactory.instance().registerScriptMethod(new JsRestDaoInterface());
        AppFactory.instance().registerScriptMethod(new JsWidgetDataSourceInterface());
    }
}
