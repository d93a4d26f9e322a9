package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/** Stand-in for the vendor platform's configuration, keyed by component id (namespace.name). */
public interface IConfigManager {
    /** The component's service settings (server URLs), from the generated Service data. */
    IConfigBean getServiceBean(String componentId);

    /** The component's own properties. */
    IConfigBean getComponentConfigBean(String componentId);

    /** The properties of a configured page, by its key in the generated Pages data. */
    IConfigBean getPageConfigBean(String pageKey);

    ProtocolConstant.ENV_TYPE getEnvironment();
}
