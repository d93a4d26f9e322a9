/*
 * Base activity that receives a DataLayer from the app's Dagger component during afterCreate and
 * exposes it to subclasses through getDataLayer.
 */
package com.nd.ele.android.exp.main.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * Activity基类
 */
public abstract class BaseCompatActivity extends BaseCoreCompatActivity {

    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    @Inject
    DataLayer mDataLayer;

    public BaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * mDataLayer stays null until this injection runs, so subclasses must not use getDataLayer
     * before afterCreate.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }
}
