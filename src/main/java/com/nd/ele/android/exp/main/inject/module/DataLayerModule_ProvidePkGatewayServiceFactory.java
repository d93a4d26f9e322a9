/*
 * Wraps DataLayerModule.providePkGatewayService as a Factory whose get calls the module and
 * refuses a null result with a NullPointerException.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

/** Factory for {@link DataLayerModule#providePkGatewayService()}, in the form Dagger generates. */
public final class DataLayerModule_ProvidePkGatewayServiceFactory implements Factory<DataLayer.PkGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePkGatewayServiceFactory(DataLayerModule module) {
    // This check depends on assertions being enabled at run time; without them a null module
    // surfaces in get.
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.PkGatewayService get() {
    // No caching: every get makes the module build another PkGatewayManager.
    DataLayer.PkGatewayService provided = module.providePkGatewayService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.PkGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePkGatewayServiceFactory(module);
  }
}
