/*
 * Declares injection for the three base UI classes and keeps one shared component in Instance: get
 * builds the default DaggerProAppComponent on first use, while init replaces it for all later get
 * calls.
 */
package com.nd.ele.android.exp.main.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.main.base.BaseCompatActivity;
import com.nd.ele.android.exp.main.base.BaseDialogFragment;
import com.nd.ele.android.exp.main.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    void inject(BaseFragment baseFragment);

    void inject(BaseCompatActivity baseCompatActivity);

    void inject(BaseDialogFragment baseDialogFragment);

    class Instance {

        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.create();
            }
            return sComponent;
        }

        public static void init(@NonNull AppComponent appComponent) {
            sComponent = appComponent;
        }
    }
}
