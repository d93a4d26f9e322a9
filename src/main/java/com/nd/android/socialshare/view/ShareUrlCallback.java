/*
 * Receives the result of fetching a share URL, hides the loading dialog and opens the share dialog
 * for the chosen menu, with the new URL on success or the unchanged one on failure.
 */
package com.nd.android.socialshare.view;

import android.text.TextUtils;

import com.nd.smartcan.frame.command.CommandCallback;

class ShareUrlCallback implements CommandCallback {
	final MenuClickHandler owner;
	final SocialShareMenu menu;

	ShareUrlCallback(MenuClickHandler owner, SocialShareMenu menu) {
		this.owner = owner;
		this.menu = menu;
	}

	@Override
	public void onSuccess(Object object) {
		// The command result is taken to be the URL string.
		final String url = (String) object;
		onUrlReady(url);
	}

	public void onUrlReady(String url) {
		// Nothing is shown once the activity is finishing, so no dialog attaches to a closing
		// window.
		if (this.owner.dialog.activity.isFinishing()) {
			return;
		}

		// hide loading and show dialog.
		this.owner.dialog.loadingDialog.hide();

		// use the returned url if not empty.
		if (!TextUtils.isEmpty(url)) {
			this.owner.dialog.shareObject.setTargetUrl(url);
		}

		owner.dialog.showShareDialog(menu);
	}

	@Override
	public void onFail(Exception e) {
		if (this.owner.dialog.activity.isFinishing()) {
			return;
		}

		// hide loading and show dialog.
		this.owner.dialog.loadingDialog.hide();

		owner.dialog.showShareDialog(menu);
	}

}
