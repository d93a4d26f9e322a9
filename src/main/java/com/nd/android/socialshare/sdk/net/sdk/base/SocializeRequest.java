/*
 * Base for share-server requests. Each subclass names a path, adds its own fields and chooses how
 * the reply JSON becomes a response, while getBody assembles the body that SocializeClient sends.
 */
package com.nd.android.socialshare.sdk.net.sdk.base;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发往分享服务器的请求：路径与 JSON 内容（总带上应用 key ak 与实体描述符 dc）
 */
public abstract class SocializeRequest {
    protected final Context mContext;
    protected final SocializeEntity mEntity;

    protected SocializeRequest(Context context, SocializeEntity entity) {
        mContext = context;
        mEntity = entity;
    }

    /**
     * The path below the share server's address.
     */
    public abstract String getPath();

    protected abstract void fillBody(JSONObject body) throws JSONException;

    public abstract SocializeReseponse parse(JSONObject json);

    /**
     * Common fields go in before fillBody, so a subclass that puts ak or dc overwrites them; with
     * no entity, dc is left out.
     */
    public JSONObject getBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("ak", SocializeUtils.getAppKey(mContext));
        if (mEntity != null) {
            body.put("dc", mEntity.mDescriptor);
        }
        fillBody(body);
        return body;
    }
}
