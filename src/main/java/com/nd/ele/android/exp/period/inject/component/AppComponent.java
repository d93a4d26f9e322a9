/*
 * Declares the inject calls for the base fragment, dialog fragment and activity. It also holds a
 * single shared component that is built from DaggerProAppComponent on first use.
 */
package com.nd.ele.android.exp.period.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.period.vp.base.BaseCompatActivity;
import com.nd.ele.android.exp.period.vp.base.BaseDialogFragment;
import com.nd.ele.android.exp.period.vp.base.BaseFragment;

public interface AppComponent {
    //1.component

    /**
     * 获取Component实例的静态类
     */
    class Instance {
        /**
         * get() builds this lazily unless init() was called first. init() replaces any existing
         * instance, so a component supplied before the first get() is the one every later get()
         * returns.
         */
        private static AppComponent sComponent;

        public static AppComponent get() {
            if(sComponent == null){
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(@NonNull AppComponent component){
            sComponent  = component;
        }
    }


    //2.inject

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialogFragment);

    void inject(BaseCompatActivity activity);
}
