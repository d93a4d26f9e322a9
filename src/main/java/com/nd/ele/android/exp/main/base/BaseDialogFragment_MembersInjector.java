/*
 * Dagger members injector for BaseDialogFragment. It delegates the BaseCoreDialogFragment fields
 * to the supertype injector, then fills mDataLayer from the DataLayer provider. It is built with
 * the static create factory.
 */
package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector
    implements MembersInjector<BaseDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // Null checks here are plain Java asserts, active only with assertions enabled; without them a
    // null provider surfaces as an exception during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<BaseDialogFragment> create(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is parent fields first, then mDataLayer; each injection calls the provider afresh,
    // so sharing of the DataLayer instance follows the provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
