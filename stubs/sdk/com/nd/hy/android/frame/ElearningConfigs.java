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

    public static synchronized void init(ComponentBase component) {
        if (sComponent == null) {
            sComponent = component;
        }
    }
}
