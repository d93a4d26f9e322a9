/*
 * A Dagger component with activity scope that depends on PhotoMeetCmp, so the MeetOperator and
 * Application exposed there can be injected alongside ActivityModule's bindings. Each inject
 * method fills one activity's @Inject members.
 */
package com.nd.photomeet.injection.component;

import com.nd.photomeet.injection.PerActivity;
import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.activity.WeMeetActivity;

import dagger.Component;

/**
 * Injects the screens' presenters (DaggerActivityComponent), on top of PhotoMeetCmp.
 */
@PerActivity
@Component(dependencies = PhotoMeetCmp.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Must be called before the activity uses any injected member.
     */
    void inject(WeMeetActivity weMeetActivity);

    void inject(EncounterActivity encounterActivity);

    void inject(MyMeetActivity myMeetActivity);
}
