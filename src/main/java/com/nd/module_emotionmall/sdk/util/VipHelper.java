/*
 * Static helpers that check whether the VIP component is installed in the app factory and open its
 * page.
 */
package com.nd.module_emotionmall.sdk.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * vip工具类
 *
 */
public final class VipHelper {

    /**
     * 判断VIP组件是否可用
     *
     * @return true-可用
     */
    public static boolean isVipComponentAvailable() {
        return AppFactory.instance().getComponent("com.nd.pbl.vip-component") != null;
    }

    /**
     * 打开VIP页面
     *
     * @param context 上下文
     */
    public static void openVipPage(Context context) {
        // Opens the VIP page through a cmp URI; no availability check is made here, so callers can
        // check isVipComponentAvailable first.
        AppFactory.instance().goPage(context, "cmp://com.nd.pbl.vip-component/vipopen");
    }

}
