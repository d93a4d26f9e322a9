package com.nd.hy.ele.android.search.request;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/** Makes the search service's client at the e-learning gateway the e-learning configs name. */
public class EleSearchServiceManager {
    private static final String CONFIGS_COMPONENT = "com.nd.sdp.component.elearning-configs";

    public ClientApi getClientApi() {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(CONFIGS_COMPONENT);
        return new ClientApi(service == null ? "" : service.getProperty("elearning2_gateway", ""));
    }
}
