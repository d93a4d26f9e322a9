/*
 * Dagger Factory that builds a MyMeetPresenter on each get call. get takes a MeetOperator from the
 * provider, passes it to the presenter's constructor, and then runs the members injector on the
 * new presenter. The static create method and the constructor build the same factory.
 */
package com.nd.photomeet.ui.presenter.impl;

import com.nd.photomeet.sdk.MeetOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyMeetPresenter_Factory implements Factory<MyMeetPresenter> {
  private final MembersInjector<MyMeetPresenter> myMeetPresenterMembersInjector;
  private final Provider<MeetOperator> pOperatorProvider;

  public MyMeetPresenter_Factory(MembersInjector<MyMeetPresenter> myMeetPresenterMembersInjector,
      Provider<MeetOperator> pOperatorProvider) {
    // These null checks run only when the JVM has Java assertions enabled.
    assert myMeetPresenterMembersInjector != null;
    this.myMeetPresenterMembersInjector = myMeetPresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
  }

  @Override
  public MyMeetPresenter get() {
    // Constructor injection comes first and member injection second, so members are injected into
    // a presenter that already holds its operator.
    return MembersInjectors.injectMembers(
        myMeetPresenterMembersInjector, new MyMeetPresenter(pOperatorProvider.get()));
  }

  public static Factory<MyMeetPresenter> create(
      MembersInjector<MyMeetPresenter> myMeetPresenterMembersInjector,
      Provider<MeetOperator> pOperatorProvider) {
    return new MyMeetPresenter_Factory(myMeetPresenterMembersInjector, pOperatorProvider);
  }
}
