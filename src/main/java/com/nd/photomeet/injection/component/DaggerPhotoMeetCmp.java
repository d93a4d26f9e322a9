/*
 * Root component that provides a MeetOperator and an Application from a PhotoMeetModule. Each is
 * wrapped in a ScopedProvider, so the first get result is cached and returned for as long as this
 * component instance lives. create builds it with a default module.
 */
package com.nd.photomeet.injection.component;

import android.app.Application;

import com.nd.photomeet.injection.module.PhotoMeetModule;
import com.nd.photomeet.injection.module.PhotoMeetModule_ApplicationFactory;
import com.nd.photomeet.injection.module.PhotoMeetModule_OperatorFactory;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPhotoMeetCmp implements PhotoMeetCmp {
	  private Provider<Application> applicationProvider;
	  private Provider<MeetOperator> operatorProvider;

	  private DaggerPhotoMeetCmp(Builder builder) {  
	    assert builder != null;
	    initialize(builder);
	    if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	    }
	  }

	  public static Builder builder() {  
	    return new Builder();
	  }

	  public static PhotoMeetCmp create() {  
	    return builder().build();
	  }

	  @SuppressWarnings("unchecked")
	  private void initialize(final Builder builder) {  
	    // ScopedProvider caches the first value, so every operator call on this component returns
	    // the same MeetOperator.
	    this.operatorProvider = ScopedProvider.create(PhotoMeetModule_OperatorFactory.create(builder.photoMeetModule));
	    this.applicationProvider = ScopedProvider.create(PhotoMeetModule_ApplicationFactory.create(builder.photoMeetModule));
	  }

	  @Override
	  public MeetOperator operator() {
	    return operatorProvider.get();
	  }

	  @Override
	  public Application application() {
	    return applicationProvider.get();
	  }

	  public static final class Builder {
	    private PhotoMeetModule photoMeetModule;
	    
	    private Builder() {
	      if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	      }
	    }
	    
	    public PhotoMeetCmp build() {
	    	// Falls back to a new default module, so build never fails for a missing module.
	    	if (photoMeetModule == null) {
	    		this.photoMeetModule = new PhotoMeetModule();
	        }
	      return new DaggerPhotoMeetCmp(this);
	    }
	    
	    /**
	     * Rejects null immediately, so the default in build applies only when this method is never
	     * called.
	     */
	    public Builder photoMeetModule(PhotoMeetModule photoMeetModule) {  
	    	this.photoMeetModule = Preconditions.checkNotNull(photoMeetModule);
		    return this;
		  }
	    
	    
	  }
}
