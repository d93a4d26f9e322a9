package com.nd.hy.android.elearning.mystudy.util.policy.base;

import android.app.Activity;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * How the my-study page reaches another e-learning module: by its page address when the
 * component's properties give one, else by the module's API, called through the platform event
 * of that name.
 */
public class MethodProtocol {
    private final String mCmpUri;
    private final String mApiEvent;

    public MethodProtocol(String cmpUri, String apiEvent) {
        mCmpUri = cmpUri;
        mApiEvent = apiEvent;
    }

    public String getCmpUri() {
        return mCmpUri;
    }

    public void doAPICall() {
        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), mApiEvent, new MapScriptable());
    }

    public void doAPICallWithActivity(Activity activity) {
        AppFactory.instance().triggerEvent(activity, mApiEvent, new MapScriptable());
    }
}
