/*
 * Holds a single process-wide skin service address in a static field; it starts with a built-in
 * value and is replaced through setServiceUrl during plugin initialisation.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤服务
 */
public final class ServiceConfig {

    /**
     * 唯一的服务地址
     */
    private static String serviceUrl = "http://imconfig.debug.example/v1.0/api";

    static {
        // 热修复用的类引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getServiceUrl() {
        // Returns whatever was last set, including null.
        return serviceUrl;
    }

    public static void setServiceUrl(String serviceUrl) {
        ServiceConfig.serviceUrl = serviceUrl;
    }
}
