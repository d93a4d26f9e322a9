package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK's settings (see MobclickAgent): logged when set. */
public class AnalyticsConfig {
    public static void enableEncrypt(boolean encrypt) {
        MobclickAgent.report("enableEncrypt " + encrypt);
    }

    public static void setAppkey(String appkey) {
        MobclickAgent.report("setAppkey " + appkey);
    }

    public static void setChannel(String channel) {
        MobclickAgent.report("setChannel " + channel);
    }
}
