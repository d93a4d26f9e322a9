/*
 * Command that builds a share URL from the MoreFragment's current ShareObject, passing its target
 * URL and business type to ShareLinkUtils.
 */
package com.nd.android.socialshare.activity;

import android.content.Context;

import com.nd.android.socialshare.command.ExceptionHandlingCommand;
import com.nd.android.socialshare.util.ShareLinkUtils;
import com.nd.sdp.imapp.fix.Hack;

class ShareUrlCommand extends ExceptionHandlingCommand {

	final MoreFragmentCallback callback;

	ShareUrlCommand(MoreFragmentCallback callback, Context context) {
		super(context);
		this.callback = callback;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getShareUrl() throws Exception {
		return ShareLinkUtils.getShareUrl(callback.fragment.mShareObject.getTargetUrl(),
				callback.fragment.mShareObject.getShareBizType());
	}

	@Override
	public Object perform() throws Exception {
		return getShareUrl();
	}
}
