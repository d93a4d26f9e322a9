/*
 * Reads the note component's two service hosts from the app factory configuration once, at the
 * first getInstance, and keeps them for the life of the process.
 */
package com.nd.ele.android.note.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/** The note component's service settings: the gateway (reads) and the note service (changes). */
public class AppFacCfgUtil {
    private static final String COMPONENT_ID = "com.nd.sdp.component.ele-note";
    private static AppFacCfgUtil sInstance;

    private final String mGateWayHost;
    private final String mApiHost;

    private AppFacCfgUtil() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        // A missing service bean or property leaves the host null, and the getters then return
        // that null.
        mGateWayHost = bean == null ? null : bean.getProperty("ele_note_gate_way_host", null);
        mApiHost = bean == null ? null : bean.getProperty("ele_note_api_host", null);
    }

    /**
     * synchronized, so the configuration is read only once even when first calls happen at the
     * same time.
     */
    public static synchronized AppFacCfgUtil getInstance() {
        if (sInstance == null) {
            sInstance = new AppFacCfgUtil();
        }
        return sInstance;
    }

    public String getGateWayHost() {
        return mGateWayHost;
    }

    public String getApiHost() {
        return mApiHost;
    }
}
