/*
 * Dagger module for graph-wide singletons: the host Application taken from AppFactory, and one
 * MeetOperatorImpl per component.
 */
package com.nd.photomeet.injection.module;

import android.app.Application;

import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PhotoMeetModule {

    public PhotoMeetModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public Application application() {
        // Stays null while AppFactory is not initialised, and the generated factory then rejects
        // it with a NullPointerException. The cast assumes AppFactory's context is the
        // Application.
        Application application = null;
        if (AppFactory.instance().isInited())
            application = (Application) AppFactory.instance().getApplicationContext();

        return application;
    }

    @Provides
    @Singleton
    public MeetOperator operator() {
        return new MeetOperatorImpl();
    }
}
