/*
 * Fills WeMeetActivity's presenter field from a Provider. Both injectMembers and the static
 * injectMPresenter call get() once per injection, so whether the activity receives a new or a
 * shared presenter depends on the provider.
 */
package com.nd.photomeet.ui.activity;

import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeMeetActivity_MembersInjector implements MembersInjector<WeMeetActivity> {
  private final Provider<WeMeetPresenter> mPresenterProvider;

  public WeMeetActivity_MembersInjector(Provider<WeMeetPresenter> mPresenterProvider) {  
    // The assert only runs when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<WeMeetActivity> create(Provider<WeMeetPresenter> mPresenterProvider) {  
      return new WeMeetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WeMeetActivity instance) {  
    // A null activity is rejected with an explicit message; the static injectMPresenter has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(WeMeetActivity instance, Provider<WeMeetPresenter> mPresenterProvider) {  
    instance.mPresenter = mPresenterProvider.get();
  }
}
