/*
 * A base dialog fragment that asks the shared component to inject mDataLayer from the core
 * afterCreate hook. getDataLayer returns null before that hook runs.
 */
package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.component.AppComponent;

import javax.inject.Inject;

public abstract class BaseDialogFragment extends com.nd.ele.android.exp.core.base.BaseCoreDialogFragment{
    @Inject
    DataLayer mDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer(){
        return mDataLayer;
    }
}
