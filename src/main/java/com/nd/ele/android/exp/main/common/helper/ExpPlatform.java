package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/** What the exam player component hands on to the exam player: its life and its pages. */
public interface ExpPlatform {

    void onInit(ComponentBase measureComponent);

    void afterInit(ComponentBase measureComponent);

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPage(Context context, PageUri pageUri);

    void receiveEvent(Context context, String eventName, MapScriptable params);

    void onDestroy();
}
