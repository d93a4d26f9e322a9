package com.nd.ele.android.exp.core.data.inject.component;

import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule;

import dagger.Component;
import javax.inject.Singleton;

/** The paper player's Dagger component (its implementation is DaggerProAppComponent). */
@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
