/*
 * Injects an EncounterPresenter into EncounterActivity's mPresenter field, using the instance that
 * the given Provider returns. The constructor and create store the provider. injectMembers and the
 * static injectMPresenter do the assignment, and each call assigns whatever provider.get() returns
 * at that moment.
 */
package com.nd.photomeet.ui.activity;

import com.nd.photomeet.ui.presenter.impl.EncounterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EncounterActivity_MembersInjector implements MembersInjector<EncounterActivity> {
  private final Provider<EncounterPresenter> mPresenterProvider;

  public EncounterActivity_MembersInjector(Provider<EncounterPresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EncounterActivity> create(Provider<EncounterPresenter> mPresenterProvider) {  
    return new EncounterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EncounterActivity instance) {  
    // A null activity fails here before the provider is consulted; injectMPresenter has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(EncounterActivity instance, Provider<EncounterPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
