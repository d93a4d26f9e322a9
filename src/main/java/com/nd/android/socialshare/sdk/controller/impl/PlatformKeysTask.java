/*
 * Loads the app's keys and secrets for each platform from the share server in the background and,
 * on a 200 answer, builds two maps keyed by platform name. Both maps are written to device storage
 * through SocializeUtils.savePlatformKeys and then set on the service as mKeyMap and mSecretMap,
 * replacing what it held. A failed request leaves both the stored and the in-memory keys
 * untouched.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.content.Context;

import com.nd.android.socialshare.sdk.common.UMAsyncTask;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.net.sdk.SocializeClient;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;
import com.nd.android.socialshare.sdk.net.sdk.bean.PlatformKeysRequest;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Fetches the app's keys and secrets on the platforms from the share server, keeps them (in the
 * service and on the device) and hands the keys to the listener, if any.
 */
class PlatformKeysTask extends UMAsyncTask<SocializeReseponse> {
    final SocialService service;
    final SocializeListeners.UMDataListener listener;
    final Context context;

    PlatformKeysTask(SocialService service, SocializeListeners.UMDataListener listener, Context context) {
        this.service = service;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected SocializeReseponse doInBackground() {
        return new SocializeClient().execute(new PlatformKeysRequest(context, service.mSocializeEntity));
    }

    @Override
    protected void onPostExecute(SocializeReseponse response) {
        // No response counts as -103; any status other than 200 is passed on with null data, and
        // nothing is stored.
        if (response == null || response.mStCode != 200) {
            if (listener != null) {
                listener.onComplete(response == null ? -103 : response.mStCode, null);
            }
            return;
        }
        Map<String, Object> keys = new HashMap<String, Object>();
        Map<String, String> secrets = new HashMap<String, String>();
        JSONObject keyJson = response.mData.optJSONObject("keys");
        JSONObject secretJson = response.mData.optJSONObject("secrets");
        // The loop walks only the names in keys; a missing keys object gives a null iterator, so
        // both maps stay empty and are still saved and installed.
        for (Iterator<String> names = keyJson == null ? null : keyJson.keys(); names != null && names.hasNext(); ) {
            String name = names.next();
            keys.put(name, keyJson.optString(name));
            // Each secret is looked up by its key's name; a missing secrets object, or a name
            // absent from it, gives an empty string, so keys for a and b with secrets only for a
            // give b the secret "". Names found only in secrets are ignored.
            secrets.put(name, secretJson == null ? "" : secretJson.optString(name));
        }
        // Storage is written before the service fields and before the listener hears, so the saved
        // keys already exist when onComplete runs.
        SocializeUtils.savePlatformKeys(context, keys, secrets);
        service.mKeyMap = keys;
        service.mSecretMap = secrets;
        if (listener != null) {
            // The listener gets only the key map, not the secrets.
            listener.onComplete(response.mStCode, keys);
        }
    }
}
