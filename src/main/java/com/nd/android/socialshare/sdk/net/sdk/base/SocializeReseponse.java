/*
 * Reads the st, msg and data fields of a reply, defaulting st to -103, msg to empty and data to an
 * empty object, so mData is non-null after construction.
 */
package com.nd.android.socialshare.sdk.net.sdk.base;

import org.json.JSONObject;

/**
 * 分享服务器的应答：状态码 st、消息 msg 及数据 data
 */
public class SocializeReseponse {
    public int mStCode;
    public String mMsg;
    public JSONObject mData;

    public SocializeReseponse(JSONObject json) {
        mStCode = json.optInt("st", -103);
        mMsg = json.optString("msg", "");
        mData = json.optJSONObject("data");
        if (mData == null) {
            mData = new JSONObject();
        }
    }

    @Override
    public String toString() {
        return "st=" + mStCode + ", msg=" + mMsg + ", data=" + mData;
    }
}
