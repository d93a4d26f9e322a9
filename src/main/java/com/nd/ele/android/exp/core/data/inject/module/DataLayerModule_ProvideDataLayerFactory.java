/*
 * Produces a DataLayer on demand by taking one value from each of four service providers and
 * passing them to DataLayerModule.provideDataLayer. DaggerProAppComponent wraps this factory in a
 * ScopedProvider, which caches the first result.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider;
  private final Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider;
  private final Provider<DataLayer.AnswerService> answerServiceProvider;
  private final Provider<DataLayer.MarkService> markServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider, Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider, Provider<DataLayer.AnswerService> answerServiceProvider, Provider<DataLayer.MarkService> markServiceProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert pkGatewayServiceProvider != null;
    this.pkGatewayServiceProvider = pkGatewayServiceProvider;
    assert resourceGatewayServiceProvider != null;
    this.resourceGatewayServiceProvider = resourceGatewayServiceProvider;
    assert answerServiceProvider != null;
    this.answerServiceProvider = answerServiceProvider;
    assert markServiceProvider != null;
    this.markServiceProvider = markServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {  
    // Each call asks every service provider for a value; with the scoped providers used by the
    // component, these are the cached instances.
    DataLayer provided = module.provideDataLayer(pkGatewayServiceProvider.get(), resourceGatewayServiceProvider.get(), answerServiceProvider.get(), markServiceProvider.get());
    // The module method is not marked @Nullable, so a null result becomes an immediate
    // NullPointerException instead of reaching an injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only wraps the arguments; the module is not called until get().
   */
  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider, Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider, Provider<DataLayer.AnswerService> answerServiceProvider, Provider<DataLayer.MarkService> markServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, pkGatewayServiceProvider, resourceGatewayServiceProvider, answerServiceProvider, markServiceProvider);
  }
}
