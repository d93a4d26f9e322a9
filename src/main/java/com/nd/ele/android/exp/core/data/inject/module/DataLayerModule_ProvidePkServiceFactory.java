/*
 * Wraps DataLayerModule's PK gateway provider method as a Dagger factory. Each get call asks the
 * module again and hands back its result.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

/** Factory for {@link DataLayerModule#providePkService()}, in the form Dagger generates. */
public final class DataLayerModule_ProvidePkServiceFactory implements Factory<DataLayer.PkGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePkServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.PkGatewayService get() {
    DataLayer.PkGatewayService provided = module.providePkService();
    // A null from the module is rejected with a NullPointerException, because the provider method
    // is not marked nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.PkGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePkServiceFactory(module);
  }
}
