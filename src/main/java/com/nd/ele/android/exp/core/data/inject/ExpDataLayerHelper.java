/*
 * Enum singleton that gives callers access to the data layer's services: building the constant
 * asks the app component to fill mDataLayer, and each getter forwards to that one DataLayer.
 */
package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.core.data.inject.component.AppComponent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 数据层访问对象单例类
 */
public enum ExpDataLayerHelper {
    INSTANCE;

    @Inject
    DataLayer mDataLayer;

    ExpDataLayerHelper() {
        // Injection happens once, when the enum constant is built, so every getter below relies on
        // mDataLayer having been filled here.
        AppComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer.AnswerService getAnswerService() {
        return mDataLayer.getAnswerService();
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public DataLayer.MarkService getMarkService() {
        return mDataLayer.getMarkService();
    }

    public DataLayer.PkGatewayService getPkGatewayService() {
        return mDataLayer.getPkGatewayService();
    }

    public DataLayer.ResourceGatewayService getResourceService() {
        return mDataLayer.getResourceGatewayService();
    }
}
