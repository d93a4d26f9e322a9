/*
 * Registers the entity with the share server at path entity. The body holds only the common ak and
 * dc fields, and the reply is read as a plain SocializeReseponse.
 */
package com.nd.android.socialshare.sdk.net.sdk.bean;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeRequest;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在分享服务器上登记实体（描述符），应答 data 为实体的分享次数 {share_count}
 */
public class EntityInitRequest extends SocializeRequest {

    public EntityInitRequest(Context context, SocializeEntity entity) {
        super(context, entity);
    }

    @Override
    public String getPath() {
        return "entity";
    }

    /**
     * Nothing to add beyond the common fields.
     */
    @Override
    protected void fillBody(JSONObject body) throws JSONException {
    }

    @Override
    public SocializeReseponse parse(JSONObject json) {
        return new SocializeReseponse(json);
    }
}
