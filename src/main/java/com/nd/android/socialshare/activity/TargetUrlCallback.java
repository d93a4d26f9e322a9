/*
 * Receives the ShareUrlCommand result for one tapped menu item and opens the share dialog whether
 * the command succeeds or fails.
 */
package com.nd.android.socialshare.activity;

import android.text.TextUtils;

import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

class TargetUrlCallback implements CommandCallback {

	final MoreFragmentCallback callback;
	final SocialShareMenu menu;

	TargetUrlCallback(MoreFragmentCallback callback, SocialShareMenu menu) {
		this.callback = callback;
		this.menu = menu;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onUrlReceived(String url) {
		// Skips all work when the hosting activity is finishing; otherwise the loading dialog is
		// hidden before the share dialog opens.
		if (!callback.fragment.getActivity().isFinishing()) {
			callback.fragment.mProgressDialog.hide();

			// update url here
			if (!TextUtils.isEmpty(url)) {
				callback.fragment.mShareObject.setTargetUrl(url);
			}
			// end update
			callback.fragment.showShareDlg(menu);
		}
	}

	@Override
	public void onFail(Exception e) {
		if (!callback.fragment.getActivity().isFinishing()) {
			callback.fragment.mProgressDialog.hide();
			// On failure the dialog still opens, with the target URL unchanged.
			callback.fragment.showShareDlg(menu);
		}
	}

	@Override
	public void onSuccess(Object result) {
		onUrlReceived((String)result);
	}
}
