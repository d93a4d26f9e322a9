package com.nd.hy.android.frame;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * Stand-in for the e-learning platform's configuration entry: each e-learning component hands
 * itself in at start; the platform keeps the first one (its context and config beans).
 */
public final class ElearningConfigs {
    private static ComponentBase sComponent;

    private ElearningConfigs() {
    }

    /**
     * The e-learning project id: the component property {@code project_id} of the first e-learning
     * component handed in, else "0".
     */
    public static synchronized String getProjectId() {
        String id = sComponent == null ? null : sComponent.getProperty("project_id");
        return id == null || id.isEmpty() ? "0" : id;
    }

    public static synchronized void init(ComponentBase component) {
        if (sComponent == null) {
            sComponent = component;
        }
    }
}
