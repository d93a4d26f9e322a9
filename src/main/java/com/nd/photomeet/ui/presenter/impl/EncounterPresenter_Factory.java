/*
 * Builds EncounterPresenter for Dagger: get() constructs it with a MeetOperator taken from
 * operatorProvider, then runs the members injector on the new instance before returning it. create
 * is the static entry point that wraps the two dependencies in a new factory.
 */
package com.nd.photomeet.ui.presenter.impl;

import com.nd.photomeet.sdk.MeetOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EncounterPresenter_Factory implements Factory<EncounterPresenter> {
    private final MembersInjector<EncounterPresenter> encounterPresenterMembersInjector;
    private final Provider<MeetOperator> operatorProvider;

    public EncounterPresenter_Factory(MembersInjector<EncounterPresenter> encounterPresenterMembersInjector, Provider<MeetOperator> operatorProvider) {
        assert encounterPresenterMembersInjector != null;
        this.encounterPresenterMembersInjector = encounterPresenterMembersInjector;
        assert operatorProvider != null;
        this.operatorProvider = operatorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public EncounterPresenter get() {
        // A new presenter is built on each call, and each call takes an operator from the
        // provider.
        return MembersInjectors.injectMembers(encounterPresenterMembersInjector, new EncounterPresenter(operatorProvider.get()));
    }

    public static Factory<EncounterPresenter> create(MembersInjector<EncounterPresenter> encounterPresenterMembersInjector, Provider<MeetOperator> operatorProvider) {
        return new EncounterPresenter_Factory(encounterPresenterMembersInjector, operatorProvider);
    }
}
