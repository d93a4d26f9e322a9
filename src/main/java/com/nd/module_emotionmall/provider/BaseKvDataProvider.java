/*
 * Base for key-value providers that register with the app's data center; it holds the context and
 * the component id that subclasses use to build their provider name and their answers.
 */
package com.nd.module_emotionmall.provider;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/** A key-value provider this component offers under "componentId:name"; release takes it back. */
public abstract class BaseKvDataProvider extends KvDataProviderBase {
    protected final Context mContext;
    protected final String mComponentId;

    protected BaseKvDataProvider(Context context, String componentId) {
        mContext = context;
        mComponentId = componentId;
    }

    public void release() {
        removeAllObservers();
        AppFactory.instance().getDataCenter().removeKvDataProvider(this);
    }
}
