/*
 * Wraps DataLayerModule.provideAnswerService as a Factory: get calls the module and turns a null
 * result into a NullPointerException.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

/** Factory for {@link DataLayerModule#provideAnswerService()}, in the form Dagger generates. */
public final class DataLayerModule_ProvideAnswerServiceFactory implements Factory<DataLayer.AnswerService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideAnswerServiceFactory(DataLayerModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, in
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.AnswerService get() {
    // Nothing is cached here: each get runs provideAnswerService again, which builds a new
    // AnswerManager.
    DataLayer.AnswerService provided = module.provideAnswerService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.AnswerService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideAnswerServiceFactory(module);
  }
}
