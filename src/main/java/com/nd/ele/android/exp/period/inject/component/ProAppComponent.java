package com.nd.ele.android.exp.period.inject.component;

import com.nd.ele.android.exp.period.inject.module.DataLayerModule;

import dagger.Component;
import javax.inject.Singleton;

/** The period screens' Dagger component (its implementation is DaggerProAppComponent). */
@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
