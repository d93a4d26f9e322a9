/*
 * Reacts to the outcome of a QQ share-link request. Either way it passes the click to the platform
 * handler, logs a "QQ" menu click and posts the manager's exit event. On success it first writes
 * the returned URL into the share object and calls addQqShares with that object, so both steps see
 * the new URL before the click is handled. On failure the share goes ahead with the object as it
 * was.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.callback.PlatformHandler;
import com.nd.android.socialshare.callback.ShareClickCallbacks;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class QqShareListener implements ShareClickCallbacks.ShareClickCallback {

	final ShareObject shareObject;
	final PlatformHandler handler;
	final ShareManager2 manager;

	QqShareListener(ShareManager2 manager, ShareObject shareObject, PlatformHandler handler) {
		this.manager = manager;
		this.shareObject = shareObject;
		this.handler = handler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onShareFailed(Context context, Exception exception, SocializeEntity entity, SocializeListeners.SnsPostListener callBack) {
        handler.handleOnClick(handler.mCustomPlatform, entity, callBack);
        manager.logShareItemClick(context, "social_share_menu_itemClick", "QQ");

        manager.postExitEvent();
	}

	@Override
	public void onShareSucceeded(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener callBack) {
		// update ShareObject, add options to general share for shareObject based on url
		manager.overrideTargetUrl(shareObject, url);
		// Must follow overrideTargetUrl; in the reverse order addQqShares would receive the share
		// object still carrying the old URL.
		manager.addQqShares(context, manager.umSocialService, shareObject);
		// end update

		handler.handleOnClick(handler.mCustomPlatform, entity, callBack);


		manager.logShareItemClick(context, "social_share_menu_itemClick", "QQ");

		manager.postExitEvent();
	}
}
