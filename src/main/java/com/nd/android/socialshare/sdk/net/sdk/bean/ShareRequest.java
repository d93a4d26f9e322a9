/*
 * Posts a message as one platform user to share/comment. The body has a single-entry sns list, the
 * message's mWeiBoId as wid, and the text, link and picture fields that
 * ShareMultiRequest.putMessage fills.
 */
package com.nd.android.socialshare.sdk.net.sdk.bean;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.bean.UMShareMsg;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeRequest;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以一个平台用户的身份回复一条微博（消息带 mWeiBoId）
 */
public class ShareRequest extends SocializeRequest {
    private final String mPlatform;
    private final String mUsid;
    private final UMShareMsg mMsg;

    public ShareRequest(Context context, SocializeEntity entity, String platform, String usid, UMShareMsg msg) {
        super(context, entity);
        mPlatform = platform;
        mUsid = usid;
        mMsg = msg;
    }

    @Override
    public String getPath() {
        return "share/comment";
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {
        // Same sns array shape as ShareMultiRequest, holding just this platform and usid.
        body.put("sns", new JSONArray().put(new JSONObject().put("platform", mPlatform).put("usid", mUsid)));
        // If mWeiBoId is null, JSONObject.put removes wid instead of storing it.
        body.put("wid", mMsg.mWeiBoId);
        ShareMultiRequest.putMessage(body, mMsg);
    }

    @Override
    public SocializeReseponse parse(JSONObject json) {
        return new SocializeReseponse(json);
    }
}
