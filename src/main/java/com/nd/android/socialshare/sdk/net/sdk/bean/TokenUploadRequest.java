/*
 * Sends a platform sign-in result to the share server at oauth/token. The body holds the platform
 * name plus the uid, access_token and expires_in strings from the Bundle, such as those
 * parseOauthData builds; the reply is a plain SocializeReseponse.
 */
package com.nd.android.socialshare.sdk.net.sdk.bean;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeRequest;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把平台授权得到的 uid 与 token 交给分享服务器，换回服务器上的用户 usid（应答 data: {usid}）
 */
public class TokenUploadRequest extends SocializeRequest {
    private final SHARE_MEDIA mPlatform;
    private final Bundle mValues;

    public TokenUploadRequest(Context context, SocializeEntity entity, SHARE_MEDIA platform, Bundle values) {
        super(context, entity);
        mPlatform = platform;
        mValues = values;
    }

    @Override
    public String getPath() {
        return "oauth/token";
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {
        body.put("platform", mPlatform.toString());
        // Bundle.getString gives null for a missing key, and JSONObject.put then leaves that field
        // out.
        body.put("uid", mValues.getString("uid"));
        body.put("access_token", mValues.getString("access_token"));
        // expires_in must be stored as a string; an int value reads as null and is dropped.
        body.put("expires_in", mValues.getString("expires_in"));
    }

    @Override
    public SocializeReseponse parse(JSONObject json) {
        return new SocializeReseponse(json);
    }
}
