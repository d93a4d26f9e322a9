/*
 * Posts one message to several platforms in a single share/multi request. fillBody lists each
 * platform and user pair under sns, then putMessage adds the text and, from the media, a link and
 * an image address. ShareRequest reuses putMessage, and the reply is parsed into a
 * ShareMultiResponse.
 */
package com.nd.android.socialshare.sdk.net.sdk.bean;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SNSPair;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.bean.UMShareMsg;
import com.nd.android.socialshare.sdk.media.BaseShareContent;
import com.nd.android.socialshare.sdk.media.UMImage;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeRequest;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一条消息发到多个平台，每个平台以其用户(usid)的身份发出
 */
public class ShareMultiRequest extends SocializeRequest {
    private final SNSPair[] mPairs;
    private final UMShareMsg mMsg;

    public ShareMultiRequest(Context context, SocializeEntity entity, SNSPair[] pairs, UMShareMsg msg) {
        super(context, entity);
        mPairs = pairs;
        mMsg = msg;
    }

    @Override
    public String getPath() {
        return "share/multi";
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {
        JSONArray sns = new JSONArray();
        // One sns entry per pair, in array order; an empty array still sends the message, with an
        // empty sns list.
        for (SNSPair pair : mPairs) {
            sns.put(new JSONObject().put("platform", pair.mPaltform).put("usid", pair.mUsid));
        }
        body.put("sns", sns);
        putMessage(body, mMsg);
    }

    /**
     * The message's text, and from its media the link and the image's address.
     */
    static void putMessage(JSONObject body, UMShareMsg msg) throws JSONException {
        // A null text is sent as an empty string, so the text key is always present.
        body.put("text", msg.mText == null ? "" : msg.mText);
        if (msg.getMedia() instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) msg.getMedia();
            body.put("url", content.getTargetUrl());
            // Only an http(s) image becomes pic; a local or resource image is left out of the
            // body.
            if (content.getShareImage() != null && content.getShareImage().isUrlMedia()) {
                body.put("pic", content.getShareImage().getImageUrl());
            }
        } else if (msg.getMedia() instanceof UMImage && ((UMImage) msg.getMedia()).isUrlMedia()) {
            body.put("pic", ((UMImage) msg.getMedia()).getImageUrl());
        }
    }

    @Override
    public SocializeReseponse parse(JSONObject json) {
        return new ShareMultiResponse(json);
    }
}
