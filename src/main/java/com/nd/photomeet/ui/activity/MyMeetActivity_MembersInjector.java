/*
 * Dagger members injector that sets MyMeetActivity.mPresenter from a Provider; injectMembers
 * rejects a null activity, and the static injectMPresenter does the same assignment with any
 * provider passed in.
 */
package com.nd.photomeet.ui.activity;

import com.nd.photomeet.ui.presenter.impl.MyMeetPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMeetActivity_MembersInjector implements MembersInjector<MyMeetActivity> {
    private final Provider<MyMeetPresenter> mPresenterProvider;

    public MyMeetActivity_MembersInjector(Provider<MyMeetPresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<MyMeetActivity> create(Provider<MyMeetPresenter> presenterProvider) {
        return new MyMeetActivity_MembersInjector(presenterProvider);
    }

    public static void injectMPresenter(MyMeetActivity instance, Provider<MyMeetPresenter> presenterProvider) {
        instance.mPresenter = presenterProvider.get();
    }

    @Override
    public void injectMembers(MyMeetActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider anew, so whether the presenter is shared depends on its
        // binding.
        instance.mPresenter = mPresenterProvider.get();
    }
}
