/*
 * Injects presenters into three activities. Each presenter comes from its own factory, with a
 * no-op members injector and a single shared operator provider that asks the parent PhotoMeetCmp
 * for its MeetOperator on every get. Nothing is cached here, so each inject call gets a fresh
 * presenter. The builder requires a PhotoMeetCmp and ignores the module.
 */
package com.nd.photomeet.injection.component;

import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.EncounterActivity_MembersInjector;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity_MembersInjector;
import com.nd.photomeet.ui.activity.WeMeetActivity;
import com.nd.photomeet.ui.activity.WeMeetActivity_MembersInjector;
import com.nd.photomeet.ui.presenter.impl.EncounterPresenter;
import com.nd.photomeet.ui.presenter.impl.EncounterPresenter_Factory;
import com.nd.photomeet.ui.presenter.impl.MyMeetPresenter;
import com.nd.photomeet.ui.presenter.impl.MyMeetPresenter_Factory;
import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;
import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter_Factory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {

    private MembersInjector<WeMeetActivity> weMeetActivityMembersInjector;

    private Provider<WeMeetPresenter> weMeetPresenterProvider;

    private Provider<MeetOperator> operatorProvider;

    private MembersInjector<EncounterActivity> encounterActivityMembersInjector;

    private Provider<EncounterPresenter> encounterPresenterProvider;

    private MembersInjector<MyMeetActivity> myMeetActivityMembersInjector;

    private Provider<MyMeetPresenter> myMeetPresenterProvider;

    /**
     * The assert runs only when assertions are enabled. Builder.build has already rejected a
     * missing PhotoMeetCmp.
     */
    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the operator provider must exist before the presenter factories that take it,
     * and each presenter provider must exist before the activity injector built from it.
     */
    private void initialize(final Builder builder) {

        // Captures the builder's PhotoMeetCmp once when it is built and adapts its operator method
        // into a Provider.
        this.operatorProvider = new Factory<MeetOperator>() {
            private final PhotoMeetCmp photoMeetCmp = builder.photoMeetCmp;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public MeetOperator get() {
                // Throws NullPointerException with this message if the parent returns null.
                return Preconditions.checkNotNull(
                        photoMeetCmp.operator(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The no-op injector means no fields are injected into the presenter after construction.
        // It receives only the operator provider.
        this.weMeetPresenterProvider = WeMeetPresenter_Factory.create(
                MembersInjectors.<WeMeetPresenter>noOp(), operatorProvider);

        this.weMeetActivityMembersInjector =
                WeMeetActivity_MembersInjector.create(weMeetPresenterProvider);

        this.encounterPresenterProvider = EncounterPresenter_Factory.create(
                MembersInjectors.<EncounterPresenter>noOp(), operatorProvider);

        this.encounterActivityMembersInjector =
                EncounterActivity_MembersInjector.create(encounterPresenterProvider);

        this.myMeetPresenterProvider = MyMeetPresenter_Factory.create(
                MembersInjectors.<MyMeetPresenter>noOp(), operatorProvider);

        this.myMeetActivityMembersInjector =
                MyMeetActivity_MembersInjector.create(myMeetPresenterProvider);
    }

    @Override
    public void inject(WeMeetActivity weMeetActivity) {
        weMeetActivityMembersInjector.injectMembers(weMeetActivity);
    }
    @Override
    public void inject(EncounterActivity encounterActivity) {
        encounterActivityMembersInjector.injectMembers(encounterActivity);
    }

    @Override
    public void inject(MyMeetActivity myMeetActivity) {
        myMeetActivityMembersInjector.injectMembers(myMeetActivity);
    }

    public static final class Builder {
        private PhotoMeetCmp photoMeetCmp;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Fails when PhotoMeetCmp was never set, with a message built from the interface's
         * canonical name followed by " must be set".
         */
        public ActivityComponent build() {
            if (photoMeetCmp == null) {
                throw new IllegalStateException(PhotoMeetCmp.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        public Builder photoMeetCmp(PhotoMeetCmp photoMeetCmp) {
            // A null argument is rejected right away instead of when build is called.
            this.photoMeetCmp = Preconditions.checkNotNull(photoMeetCmp);
            return this;
        }

        /**
         * Only null-checks the module and discards it, so it has no effect on the component.
         */
        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }
    }
}
