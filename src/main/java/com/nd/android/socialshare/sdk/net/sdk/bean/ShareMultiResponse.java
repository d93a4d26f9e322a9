/*
 * Extends the plain reply with per-platform status codes in a, read from data's platforms object.
 * When data has sid, it also stores the id in b and, in c, a key built from data's platform name.
 */
package com.nd.android.socialshare.sdk.net.sdk.bean;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 多平台分享的应答：a 各平台的状态码，b 新消息的 id，c 保存该 id 的键（平台名加 "_sid"）
 */
public class ShareMultiResponse extends SocializeReseponse {
    public Map<SHARE_MEDIA, Integer> a = new HashMap<SHARE_MEDIA, Integer>();
    public String b;
    public Object c;

    public ShareMultiResponse(JSONObject json) {
        super(json);
        JSONObject platforms = mData.optJSONObject("platforms");
        if (platforms != null) {
            for (Iterator<String> names = platforms.keys(); names.hasNext(); ) {
                String name = names.next();
                // Each name goes through SHARE_MEDIA.convertToEmun; a value that is missing or not
                // a number becomes 0.
                a.put(SHARE_MEDIA.convertToEmun(name), platforms.optInt(name));
            }
        }
        if (mData.has("sid")) {
            b = mData.optString("sid");
            // With platform "sina", c becomes "sina_sid"; a missing platform gives "_sid".
            c = mData.optString("platform") + "_sid";
        }
    }

    @Override
    public String toString() {
        return super.toString() + ", platforms=" + a + ", " + c + "=" + b;
    }
}
