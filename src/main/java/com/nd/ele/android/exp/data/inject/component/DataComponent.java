/*
 * Declares the singleton-scoped Dagger component that fills BaseManager members from
 * DataClientModule, with a static holder that creates it lazily.
 */
package com.nd.ele.android.exp.data.inject.component;

import com.nd.ele.android.exp.data.inject.module.DataClientModule;
import com.nd.ele.android.exp.data.service.manager.BaseManager;

import dagger.Component;
import javax.inject.Singleton;

/** Gives the data managers their REST APIs (implementation: DaggerDataComponent). */
@Singleton
@Component(modules = DataClientModule.class)
public interface DataComponent {

    void inject(BaseManager baseManager);

    class Instance {
        private static DataComponent sComponent;

        /**
         * The first call creates the component through DaggerDataComponent.create. Every later
         * call returns that same stored instance.
         */
        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerDataComponent.create();
            }
            return sComponent;
        }
    }
}
