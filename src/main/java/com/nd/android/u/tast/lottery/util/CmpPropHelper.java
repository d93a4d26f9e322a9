package com.nd.android.u.tast.lottery.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 组件属性帮助类<br />
 * Gives the lottery component's configured properties; LotteryComponent names its id at init.
 */
public final class CmpPropHelper {
    private static String sComponentId;

    private CmpPropHelper() {
    }

    public static void init(String componentId) {
        sComponentId = componentId;
    }

    public static IConfigBean get() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(sComponentId);
    }
}
