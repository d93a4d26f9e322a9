/*
 * Asks the share server at path keys for the app's platform keys. The body carries only the common
 * ak and dc fields, and the reply is a plain SocializeReseponse whose data holds the keys.
 */
package com.nd.android.socialshare.sdk.net.sdk.bean;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeRequest;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取应用在各平台的 app key 与 secret；应答的 data 为 {keys: {平台: key}, secrets: {平台: secret}}
 */
public class PlatformKeysRequest extends SocializeRequest {

    public PlatformKeysRequest(Context context, SocializeEntity entity) {
        super(context, entity);
    }

    @Override
    public String getPath() {
        return "keys";
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {
    }

    @Override
    public SocializeReseponse parse(JSONObject json) {
        return new SocializeReseponse(json);
    }
}
