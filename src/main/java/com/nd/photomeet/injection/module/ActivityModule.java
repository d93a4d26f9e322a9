/*
 * Dagger module that gives the graph the Activity passed to its constructor, as both Activity and
 * the @ActivityContext-qualified Context.
 */
package com.nd.photomeet.injection.module;

import android.app.Activity;
import android.content.Context;

import com.nd.photomeet.injection.ActivityContext;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

/**
 * Provides activity-level dependencies.
 */
@dagger.Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    /**
     * Same instance as provideActivity, under the qualifier that separates it from other Context
     * bindings.
     */
    @Provides
    @ActivityContext
    Context provideContext() {
        return mActivity;
    }
}
