package com.nd.social.component.news.jscall;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The news pages' common JS object (JsCommonService), one per screen: a page opens an app page
 * by its cmp address (another news page, a user's page, ...).
 */
public class JsCallCommon {
    private static final Map<Activity, JsCallCommon> INSTANCES = new WeakHashMap<Activity, JsCallCommon>();
    private final Activity mActivity;

    private JsCallCommon(Activity activity) {
        mActivity = activity;
    }

    public static synchronized JsCallCommon getInstance(Activity activity) {
        JsCallCommon instance = INSTANCES.get(activity);
        if (instance == null) {
            instance = new JsCallCommon(activity);
            INSTANCES.put(activity, instance);
        }
        return instance;
    }

    @JavascriptInterface
    public void goPage(final String cmpUrl) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppFactory.instance().goPage(mActivity, cmpUrl);
            }
        });
    }
}
