/*
 * Enum singleton holding the shared PhotoMeetCmp. It creates the component with default settings
 * on first request, and setPhotoMeetCmp replaces it.
 */
package com.nd.photomeet.injection;

import com.nd.photomeet.injection.component.DaggerPhotoMeetCmp;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.sdp.imapp.fix.Hack;

public enum Dagger {
	instance;

	private PhotoMeetCmp mPhotoMeetCmp;

	Dagger() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one component.
	 */
	public synchronized PhotoMeetCmp photoMeetCmp() {
		if (mPhotoMeetCmp == null) {
			mPhotoMeetCmp = DaggerPhotoMeetCmp.create();
		}
		return mPhotoMeetCmp;
	}

	public void setPhotoMeetCmp(PhotoMeetCmp photoMeetCmp) {
		mPhotoMeetCmp = photoMeetCmp;
	}
	
}
