/*
 * Holds the static base address that the DAOs put in front of their paths, and passes the
 * timing-log settings on to SdkLog.
 */
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.android.backpacksystem.sdk.util.SdkLog;

public class BackpackSdkConfig {
    private static String environmentUrl;

    public BackpackSdkConfig() {
        super();
    }

    public static String getEnvironmentUrl() {
        return environmentUrl;
    }

    /**
     *
     * @param url 环境地址
     */
    public static void setEnvironment(String url) {
        // Strips one trailing slash so that DAO paths starting with "/c/" are not doubled: "a/b/"
        // becomes "a/b", but "a/b//" keeps one slash; url must be non-null.
        environmentUrl = url.endsWith("/")?url.substring(0, url.length() - 1 ):url;
    }

    /**
     *
     * @param timelen 判断时间超过多少毫秒则记录
     */
    public static void setSdkExcuteTimeLogFilter(int timelen) {
        SdkLog.setMinTime(timelen);
    }


    /**
     * 是否记录接口调用日志
     * @param loggable 是否记录
     */
    public static void setSdkExcuteTimeLoggable(boolean loggable) {
        SdkLog.setEnableLog(loggable);
    }
}
