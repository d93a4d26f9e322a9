/*
 * Dagger Factory that builds a WeMeetPresenter on each get call. get takes a MeetOperator from the
 * provider, passes it to the presenter's constructor, and then runs the members injector on the
 * new presenter. The static create method and the constructor build the same factory.
 */
package com.nd.photomeet.ui.presenter.impl;

import com.nd.photomeet.sdk.MeetOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WeMeetPresenter_Factory implements Factory<WeMeetPresenter> {
  private final MembersInjector<WeMeetPresenter> weMeetPresenterMembersInjector;
  private final Provider<MeetOperator> pOperatorProvider;

  public WeMeetPresenter_Factory(MembersInjector<WeMeetPresenter> weMeetPresenterMembersInjector,
      Provider<MeetOperator> pOperatorProvider) {
    // These null checks run only when the JVM has Java assertions enabled.
    assert weMeetPresenterMembersInjector != null;
    this.weMeetPresenterMembersInjector = weMeetPresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
  }

  @Override
  public WeMeetPresenter get() {
    // Constructor injection comes first and member injection second, so members are injected into
    // a presenter that already holds its operator.
    return MembersInjectors.injectMembers(
        weMeetPresenterMembersInjector, new WeMeetPresenter(pOperatorProvider.get()));
  }

  public static Factory<WeMeetPresenter> create(
      MembersInjector<WeMeetPresenter> weMeetPresenterMembersInjector,
      Provider<MeetOperator> pOperatorProvider) {
    return new WeMeetPresenter_Factory(weMeetPresenterMembersInjector, pOperatorProvider);
  }
}
