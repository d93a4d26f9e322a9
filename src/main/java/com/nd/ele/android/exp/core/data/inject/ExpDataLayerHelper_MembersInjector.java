/*
 * Injects the data layer into an ExpDataLayerHelper. create builds the injector from a supertype
 * injector and a provider. injectMembers runs the supertype's injection first, then assigns the
 * provider's current value to the helper's mDataLayer field.
 */
package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Sets ExpDataLayerHelper's data layer, in the form Dagger generates. */
public final class ExpDataLayerHelper_MembersInjector implements MembersInjector<ExpDataLayerHelper> {
  private final MembersInjector<Object> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public ExpDataLayerHelper_MembersInjector(MembersInjector<Object> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<ExpDataLayerHelper> create(MembersInjector<Object> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new ExpDataLayerHelper_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(ExpDataLayerHelper instance) {
    // A null target fails at once with a NullPointerException, before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields of the supertype are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
