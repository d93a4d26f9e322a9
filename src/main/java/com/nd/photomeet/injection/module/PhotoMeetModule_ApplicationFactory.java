/*
 * Factory that produces the Application by calling PhotoMeetModule.application() on every get(),
 * with no caching of its own.
 */
package com.nd.photomeet.injection.module;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoMeetModule_ApplicationFactory implements Factory<Application>{
  private final PhotoMeetModule module;

  public PhotoMeetModule_ApplicationFactory(PhotoMeetModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Application get() {  
    // checkNotNull throws NullPointerException with this message when AppFactory is not yet
    // initialised and application() returns null.
    return Preconditions.checkNotNull(
        module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(PhotoMeetModule module) {  
    return new PhotoMeetModule_ApplicationFactory(module);
  }
}
