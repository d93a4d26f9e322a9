/*
 * Holds a share result: one overall status code with an optional message, plus a map of
 * per-platform codes.
 */
package com.nd.android.socialshare.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享结果：总状态码与各平台的状态码
 */
public class MultiStatus {
    private final int mStCode;
    private String mMsg;
    private Map<SHARE_MEDIA, Integer> mPlatformCode = new HashMap<SHARE_MEDIA, Integer>();

    public MultiStatus(int stCode) {
        mStCode = stCode;
    }

    public MultiStatus(int stCode, String msg) {
        mStCode = stCode;
        mMsg = msg;
    }

    public int getStCode() {
        return mStCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setPlatformCode(Map<SHARE_MEDIA, Integer> platformCode) {
        // A null map keeps the current one, so lookups never meet a null map.
        if (platformCode != null) {
            mPlatformCode = platformCode;
        }
    }

    /**
     * The platform's own code, else the overall one.
     */
    public int getPlatformStatus(SHARE_MEDIA media) {
        Integer code = mPlatformCode.get(media);
        // For example, overall 200 with only QQ mapped to 40000 gives 40000 for QQ and 200 for
        // WEIXIN.
        return code != null ? code : mStCode;
    }
}
