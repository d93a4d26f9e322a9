/*
 * Builds the object graph for the data layer. A Builder supplies a DataLayerModule, or a default
 * one, and initialize wraps each of the module's factories in a ScopedProvider. The ScopedProvider
 * caches the first value, so each service and the DataLayer are made once per component. The four
 * service providers are fed into the DataLayer factory, and inject() hands that single DataLayer
 * to an ExpDataLayerHelper through its members injector.
 */
package com.nd.ele.android.exp.core.data.inject.component;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper_MembersInjector;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideMarkServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvidePkServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideResourceServiceFactory;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.PkGatewayService> providePkServiceProvider;
  private Provider<DataLayer.ResourceGatewayService> provideResourceServiceProvider;
  private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;
  private Provider<DataLayer.MarkService> provideMarkServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  /**
   * Sets ExpDataLayerHelper's injected field; it is created last in initialize because it reads
   * provideDataLayerProvider.
   */
  private MembersInjector<ExpDataLayerHelper> expDataLayerHelperMembersInjector;

  private DaggerProAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as builder().build(), so a default DataLayerModule is used.
   */
  public static ProAppComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  
    this.providePkServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkServiceFactory.create(builder.dataLayerModule));
    this.provideResourceServiceProvider = ScopedProvider.create(DataLayerModule_ProvideResourceServiceFactory.create(builder.dataLayerModule));
    this.provideAnswerServiceProvider = ScopedProvider.create(DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));
    this.provideMarkServiceProvider = ScopedProvider.create(DataLayerModule_ProvideMarkServiceFactory.create(builder.dataLayerModule));
    // Must come after the four lines above, because it receives those provider fields and would
    // otherwise capture nulls.
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, providePkServiceProvider, provideResourceServiceProvider, provideAnswerServiceProvider, provideMarkServiceProvider));
    // The no-op injector covers supertype members, so injection only sets the DataLayer field from
    // the scoped provider.
    this.expDataLayerHelperMembersInjector = ExpDataLayerHelper_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(ExpDataLayerHelper expDataLayerHelper) {
    // Every call injects the same cached DataLayer instance.
    expDataLayerHelperMembersInjector.injectMembers(expDataLayerHelper);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * A module set through dataLayerModule() is kept; otherwise a new DataLayerModule is made, so
     * the constructor never receives a null module.
     */
    public ProAppComponent build() {  
      if (dataLayerModule == null) {
      this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    /**
     * Null is rejected at once, so the field is either unset or holds a real module.
     */
    public Builder dataLayerModule(DataLayerModule dataLayerModule) {  
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
