/*
 * Wraps DataLayerModule's resource gateway provider method as a Dagger factory. Each get call asks
 * the module again and hands back what it returns.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

/** Factory for {@link DataLayerModule#provideResourceService()}, in the form Dagger generates. */
public final class DataLayerModule_ProvideResourceServiceFactory implements Factory<DataLayer.ResourceGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideResourceServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.ResourceGatewayService get() {
    DataLayer.ResourceGatewayService provided = module.provideResourceService();
    // A null from the module is rejected with a NullPointerException, because the provider method
    // is not marked nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ResourceGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideResourceServiceFactory(module);
  }
}
