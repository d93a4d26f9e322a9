/*
 * Wraps DataLayerModule's exam-service provider as a Dagger Factory: create or the constructor
 * binds one module, and every get calls provideExamService again and rejects null.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

/** Factory for {@link DataLayerModule#provideExamService()}, in the form Dagger generates. */
public final class DataLayerModule_ProvideExamServiceFactory implements Factory<DataLayer.ExamService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideExamServiceFactory(DataLayerModule module) {
    // The assert only runs when assertions are enabled; otherwise a null module fails at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.ExamService get() {
    DataLayer.ExamService provided = module.provideExamService();
    // Keeps the rule that a non-@Nullable provider never yields null, failing at lookup instead of
    // later use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ExamService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideExamServiceFactory(module);
  }
}
