/*
 * Bridges the app factory's component lifecycle to the exam player. Each override forwards its
 * call, with the same arguments, to the ExpPlatformHelper singleton, so setup, page lookup,
 * navigation, events and teardown all take place there.
 */
package com.nd.ele.android.exp.main;

import android.content.Context;

import com.nd.ele.android.exp.main.common.helper.ExpPlatformHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The exam player component (com.nd.sdp.component.elearning-exam-player): hands its life, its
 * pages and its events to the exam player's platform helper.
 */
public class ExamPlayerComponent extends ComponentBase {

    @Override
    public void onInit() {
        ExpPlatformHelper.getInstance().onInit(this);
    }

    @Override
    public void afterInit() {
        ExpPlatformHelper.getInstance().afterInit(this);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The page wrapper is whatever the helper returns for this URI; the component does no
        // lookup of its own.
        return ExpPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ExpPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        ExpPlatformHelper.getInstance().receiveEvent(context, eventName, param);
        // The helper's handling is used only for its effects; whatever the event, the caller gets
        // null back and never a result map.
        return null;
    }

    @Override
    public void onDestroy() {
        ExpPlatformHelper.getInstance().onDestroy();
    }
}
