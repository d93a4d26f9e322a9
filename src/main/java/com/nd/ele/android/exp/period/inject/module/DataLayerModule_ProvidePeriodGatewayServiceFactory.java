/*
 * Wraps DataLayerModule's period-gateway provider as a Dagger Factory: create or the constructor
 * binds one module, and every get calls providePeriodGatewayService again and refuses null.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

/** Factory for {@link DataLayerModule#providePeriodGatewayService()}, in the form Dagger generates. */
public final class DataLayerModule_ProvidePeriodGatewayServiceFactory implements Factory<DataLayer.PeriodGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePeriodGatewayServiceFactory(DataLayerModule module) {
    // Checked only when assertions are enabled; without them a null module surfaces as an
    // exception on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.PeriodGatewayService get() {
    DataLayer.PeriodGatewayService provided = module.providePeriodGatewayService();
    // A null from the provider breaks the non-@Nullable contract, so it is reported here at the
    // point of lookup.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.PeriodGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePeriodGatewayServiceFactory(module);
  }
}
