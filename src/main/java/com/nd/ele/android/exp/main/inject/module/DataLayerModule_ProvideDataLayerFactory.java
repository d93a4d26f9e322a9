/*
 * Wraps DataLayerModule.provideDataLayer as a Factory. Each get takes one service from each of the
 * three providers, in PK, PK gateway, answer order, and passes them to the module. A null
 * DataLayer is turned into a NullPointerException.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Factory for {@link DataLayerModule#provideDataLayer}, in the form Dagger generates. */
public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.PkService> pkServiceProvider;
  private final Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider;
  private final Provider<DataLayer.AnswerService> answerServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
      Provider<DataLayer.PkService> pkServiceProvider,
      Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider,
      Provider<DataLayer.AnswerService> answerServiceProvider) {
    // Only the module is asserted, and only when assertions are enabled; a null provider is stored
    // as it is and fails with a NullPointerException in get.
    assert module != null;
    this.module = module;
    this.pkServiceProvider = pkServiceProvider;
    this.pkGatewayServiceProvider = pkGatewayServiceProvider;
    this.answerServiceProvider = answerServiceProvider;
  }

  @Override
  public DataLayer get() {
    // All three providers are asked on every get, so whether the DataLayer shares its services
    // across calls depends on what those providers return.
    DataLayer provided = module.provideDataLayer(pkServiceProvider.get(),
        pkGatewayServiceProvider.get(), answerServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module,
      Provider<DataLayer.PkService> pkServiceProvider,
      Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider,
      Provider<DataLayer.AnswerService> answerServiceProvider) {
    // Builds the same object the constructor does, with the same argument order.
    return new DataLayerModule_ProvideDataLayerFactory(module, pkServiceProvider,
        pkGatewayServiceProvider, answerServiceProvider);
  }
}
