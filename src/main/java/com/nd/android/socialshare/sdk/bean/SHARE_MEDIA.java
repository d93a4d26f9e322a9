package com.nd.android.socialshare.sdk.bean;

/**
 * 分享平台
 */
public enum SHARE_MEDIA {
    GENERIC("generic", 0),
    SINA("sina", 5668),
    TENCENT("tencent", 5669),
    QQ("qq", 10103),
    QZONE("qzone", 10104),
    WEIXIN("weixin", 10086),
    WEIXIN_CIRCLE("weixin_circle", 10087);

    private final String mName;
    private final int mReqCode;

    SHARE_MEDIA(String name, int reqCode) {
        mName = name;
        mReqCode = reqCode;
    }

    /**
     * The platform of that name (as toString gives it, any case), or GENERIC for an unknown one.
     */
    public static SHARE_MEDIA convertToEmun(String name) {
        for (SHARE_MEDIA media : values()) {
            if (media.mName.equalsIgnoreCase(name)) {
                return media;
            }
        }
        return GENERIC;
    }

    /**
     * Request code of the platform's sign-in (SSO) screen, also the key of its handler.
     */
    public int getReqCode() {
        return mReqCode;
    }

    /**
     * QQ, QZone and WeChat are shared by their own handler (through the platform's app), not by a
     * post to the share server.
     */
    public boolean isCustomPlatform() {
        return this == QQ || this == QZONE || this == WEIXIN || this == WEIXIN_CIRCLE;
    }

    public boolean isSupportAuthorization() {
        return this != GENERIC;
    }

    @Override
    public String toString() {
        return mName;
    }
}
