/*
 * Builds a DataLayer on demand by pulling both services from their providers and passing them to
 * the module. Every get() calls the module again; the single shared instance comes from the
 * ScopedProvider that DaggerProAppComponent wraps around this factory.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;

  private final Provider<DataLayer.PeriodGatewayService> periodGatewayServiceProvider;

  private final Provider<DataLayer.ExamService> examServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<DataLayer.PeriodGatewayService> periodGatewayServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null argument is stored and
    // fails on the first get().
    assert module != null;
    this.module = module;
    assert periodGatewayServiceProvider != null;
    this.periodGatewayServiceProvider = periodGatewayServiceProvider;
    assert examServiceProvider != null;
    this.examServiceProvider = examServiceProvider;
  }

  @Override
  public DataLayer get() {
    DataLayer provided =
        module.provideDataLayer(periodGatewayServiceProvider.get(), examServiceProvider.get());
    // A null from the module becomes an immediate NullPointerException instead of a null field in
    // whatever gets injected.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.PeriodGatewayService> periodGatewayServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(
        module, periodGatewayServiceProvider, examServiceProvider);
  }
}
