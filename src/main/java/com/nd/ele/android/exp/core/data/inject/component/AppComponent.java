/*
 * Builds one Dagger component on the first get call and returns that same instance afterwards; its
 * only job is injecting an ExpDataLayerHelper.
 */
package com.nd.ele.android.exp.core.data.inject.component;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;

/** Gives the paper player's data helper its data layer. */
public interface AppComponent {

    void inject(ExpDataLayerHelper expDataLayerHelper);

    class Instance {
        /**
         * Null until the first get call.
         */
        private static AppComponent sComponent;

        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.create();
            }
            return sComponent;
        }
    }
}
