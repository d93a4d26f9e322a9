/*
 * Dagger members injector for BaseCompatActivity. It first runs the injector for
 * BaseCoreCompatActivity, then sets mDataLayer from its provider. Instances are built through
 * create, which takes both collaborators.
 */
package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompatActivity_MembersInjector
    implements MembersInjector<BaseCompatActivity> {
  private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseCompatActivity_MembersInjector(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<BaseCompatActivity> create(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseCompatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own field. The provider is asked again on
    // every call, so whether activities share one DataLayer depends on the provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
