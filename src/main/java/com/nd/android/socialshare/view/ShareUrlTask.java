/*
 * Command whose perform result is the share URL that ShareLinkUtils builds from the dialog's
 * target URL and business type.
 */
package com.nd.android.socialshare.view;

import android.content.Context;

import com.nd.android.socialshare.command.ExceptionHandlingCommand;
import com.nd.android.socialshare.util.ShareLinkUtils;

class ShareUrlTask extends ExceptionHandlingCommand {
	final MenuClickHandler owner;

	ShareUrlTask(MenuClickHandler owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public Object perform() throws Exception {
		return fetchShareUrl();
	}

	public String fetchShareUrl() throws Exception {
		// shareObject is read when the command runs, so setMenus must have set it first.
		return ShareLinkUtils.getShareUrl(this.owner.dialog.shareObject.getTargetUrl(), owner.dialog.shareObject.getShareBizType());
	}

}
