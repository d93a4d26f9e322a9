package com.nd.hy.android.frame.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.ConfigManager;

/**
 * Stand-in for the e-learning platform's config reader: a service host {@code <group>_<key>} from
 * the component's own service settings, else from the e-learning configs component's
 * (com.nd.sdp.component.elearning-configs), else from the component's own properties, else null.
 * A host is pointed at this machine like every configured service address (service.base).
 */
public final class EleConfigPropertyUtils {
    private static final String ELEARNING_CONFIGS = "com.nd.sdp.component.elearning-configs";

    private EleConfigPropertyUtils() {
    }

    public static String getServerHost(String componentId, String group, String key) {
        String name = group + "_" + key;
        String value = property(componentId, name);
        if (value == null || value.isEmpty()) {
            value = property(ELEARNING_CONFIGS, name);
        }
        if (value == null || value.isEmpty()) {
            value = ConfigManager.rewrite(AppFactory.instance().getConfigManager()
                    .getComponentConfigBean(componentId).getProperty(name, null));
        }
        return value;
    }

    private static String property(String componentId, String name) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(componentId);
        return bean == null ? null : bean.getProperty(name, null);
    }
}
