/*
 * Command callback that, once a command finishes, hides the owner's loading indicator and passes
 * either the result name or the failure exception to the owner's share handler, along with the
 * context, entity and listener captured at construction. Both paths do nothing while the activity
 * is finishing, and the handler call is skipped when the owner has no share handler.
 */
package com.nd.android.socialshare.callback;

import android.app.Activity;
import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * 分享任务
 */
class ShareCallback implements CommandCallback {
    final ShareClickCallbacks owner;
	final Activity activity;
	final Context context;
	final SocializeEntity entity;
	final SocializeListeners.SnsPostListener listener;
	
	ShareCallback(ShareClickCallbacks owner, Activity activity, Context context, SocializeEntity entity, SocializeListeners.SnsPostListener listener){
		this.owner = owner;
		this.activity = activity;
		this.context = context;
		this.entity = entity;
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    
	public void handleResult(String name) {
		// 页面未关闭时才继续分享
		if (!activity.isFinishing()) {
			owner.hideLoading();

			if (owner.shareHandler != null) {
				owner.shareHandler.share(context, name, entity, listener);
			}
		}
	}

	@Override
	public void onFail(Exception e) {
		// 页面未关闭时才继续分享
		if (!activity.isFinishing()) {
			owner.hideLoading();
			
			if (owner.shareHandler != null) {
				owner.shareHandler.share(context, e, entity, listener);
			}
		}
	}

	@Override
	public void onSuccess(Object data) {
		// The command result must be a String or null; any other type throws ClassCastException
		// here.
		handleResult((String)data);
	}
}
