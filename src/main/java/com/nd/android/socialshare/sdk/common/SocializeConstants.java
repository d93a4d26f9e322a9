package com.nd.android.socialshare.sdk.common;

/**
 * 社会化组件的常量
 */
public class SocializeConstants {
    /**
     * The app's key on the share server; set before the platforms are added.
     */
    public static String APPKEY = "";

    public static final String SDK_VERSION = "1.0";
}
