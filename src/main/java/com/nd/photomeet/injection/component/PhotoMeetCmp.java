package com.nd.photomeet.injection.component;

import android.app.Application;

import com.nd.photomeet.injection.module.PhotoMeetModule;
import com.nd.photomeet.sdk.MeetOperator;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Root component: one MeetOperator and the Application for the whole component (DaggerPhotoMeetCmp).
 */
@Singleton
@Component(modules = PhotoMeetModule.class)
public interface PhotoMeetCmp {
    MeetOperator operator();

    Application application();
}
