package com.nd.ele.android.exp.main.inject.component;

import com.nd.ele.android.exp.main.inject.module.DataLayerModule;

import dagger.Component;
import javax.inject.Singleton;

/** The main screens' Dagger component (its implementation is DaggerProAppComponent). */
@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
