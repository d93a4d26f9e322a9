/*
 * Share content aimed at the Sina platform. Constructors and parcel writing defer to
 * BaseShareContent, and only the target platform and the string form are specific to this type.
 */
package com.nd.android.socialshare.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.sdp.imapp.fix.Hack;

public class SinaShareContent extends BaseShareContent {
	/**
	 * Lets Android rebuild instances from a Parcel through SinaShareContentCreator.
	 */
	public static final Parcelable.Creator<SinaShareContent> CREATOR = new SinaShareContentCreator();

	public SinaShareContent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected SinaShareContent(Parcel in) {
		super(in);
	}

	public SinaShareContent(String share_content) {
		super(share_content);
	}

	public SinaShareContent(UMediaObject share_medio) {
		super(share_medio);
	}

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.SINA;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(super.toString());
		// Appends the class tag after the base description.
		builder.append("SinaShareContent");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flat) {
		super.writeToParcel(dest, flat);
	}
}
