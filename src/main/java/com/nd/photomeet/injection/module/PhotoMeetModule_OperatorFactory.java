/*
 * Factory for MeetOperator that calls PhotoMeetModule.operator() on each get(), so each call
 * yields a new MeetOperatorImpl unless a scoping wrapper caches it.
 */
package com.nd.photomeet.injection.module;

import com.nd.photomeet.sdk.MeetOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoMeetModule_OperatorFactory implements Factory<MeetOperator> {

    private final PhotoMeetModule module;

    public PhotoMeetModule_OperatorFactory(PhotoMeetModule module) {
        // The assert runs only when JVM assertions are enabled; otherwise a null module fails
        // later, inside get().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MeetOperator get() {
        return Preconditions.checkNotNull(
                module.operator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MeetOperator> create(PhotoMeetModule module) {
        return new PhotoMeetModule_OperatorFactory(module);
    }
}
