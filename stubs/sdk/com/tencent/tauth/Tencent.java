package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ (Tencent) open SDK, a share and sign-in service that is not rebuilt: it
 * takes a share to QQ or QZone, prints what it was given and reports through the listener the
 * code gives it ({"ret": 0} when the share has the title and link the QQ share needs, else an
 * error). Sign-in is the QQ app's own service and is not available: it reports an error.
 */
public class Tencent {
    private static final String TAG = "Tencent";

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("QZone", params, listener);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Log.i(TAG, "login to QQ (app " + mAppId + ", scope " + scope + "): QQ sign-in is not available here");
        listener.onError(new UiError(-1, "QQ sign-in is not available", "no QQ app to sign in with"));
    }

    private void share(String target, Bundle params, IUiListener listener) {
        StringBuilder given = new StringBuilder();
        for (String key : params.keySet()) {
            given.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, "share to " + target + " (app " + mAppId + "):" + given);
        if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(-6, "title and targetUrl are required", given.toString()));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
