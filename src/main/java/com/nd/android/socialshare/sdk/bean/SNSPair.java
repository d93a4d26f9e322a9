/*
 * Holds a platform name and a usid; CustomPlatformShareTask sends one such pair to share.
 */
package com.nd.android.socialshare.sdk.bean;

/**
 * 平台与该平台上的用户(usid)
 */
public class SNSPair {
    public String mPaltform;
    public String mUsid;

    public SNSPair(String platform, String usid) {
        mPaltform = platform;
        mUsid = usid;
    }
}
