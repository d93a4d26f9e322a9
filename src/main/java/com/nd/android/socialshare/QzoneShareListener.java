/*
 * Qzone counterpart of the QQ listener. Either outcome of the share-link request ends in a click
 * routed through the QZonePlatform, given the handler's custom platform, then a "Qzone" click log
 * and the manager's exit event. On success the returned URL is written into the share object and
 * addQqShares is called with it before the click is dispatched. The failure path leaves the share
 * object untouched.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.callback.PlatformHandler;
import com.nd.android.socialshare.callback.QZonePlatform;
import com.nd.android.socialshare.callback.ShareClickCallbacks;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class QzoneShareListener implements ShareClickCallbacks.ShareClickCallback {

	final ShareObject shareObject;
	/**
	 * Does the click handling in both callbacks; the PlatformHandler field only supplies
	 * mCustomPlatform.
	 */
	final QZonePlatform qzonePlatform;
	final PlatformHandler handler;
	final ShareManager2 manager;

	QzoneShareListener(ShareManager2 manager, ShareObject shareObject, QZonePlatform qzonePlatform, PlatformHandler handler) {
		this.manager = manager;
		this.shareObject = shareObject;
		this.qzonePlatform = qzonePlatform;
		this.handler = handler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onShareFailed(Context context, Exception exception, SocializeEntity entity, SocializeListeners.SnsPostListener callBack) {
		qzonePlatform.handleOnClick(handler.mCustomPlatform, entity, callBack);
		manager.logShareItemClick(context, "social_share_menu_itemClick", "Qzone");
		manager.postExitEvent();
	}

	@Override
	public void onShareSucceeded(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener callBack) {
		// update ShareObject, add options to general share for shareObject based on url
		manager.overrideTargetUrl(shareObject, url);
		manager.addQqShares(context, manager.umSocialService, shareObject);
		// end update

		qzonePlatform.handleOnClick(handler.mCustomPlatform, entity, callBack);

		manager.logShareItemClick(context, "social_share_menu_itemClick", "Qzone");

		manager.postExitEvent();
	}
}
