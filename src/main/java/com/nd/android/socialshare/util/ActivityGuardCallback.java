/*
 * Wraps a CommandCallback so that success and failure results reach the delegate only while the
 * given activity is not finishing; results arriving after that are dropped without notice.
 */
package com.nd.android.socialshare.util;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * 页面未关闭时才把结果转给被包装的回调
 */
final  class ActivityGuardCallback implements CommandCallback {
	final Activity activity;
	final CommandCallback delegate;
	
	ActivityGuardCallback(Activity activity,CommandCallback cb){
		this.activity = activity;
		this.delegate = cb;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onFail(Exception e) {
		if(!activity.isFinishing()){
		    delegate.onFail(e);			
		}
	}

	@Override
	public void onSuccess(Object o) {
		if(!activity.isFinishing()){
			delegate.onSuccess(o);
		}
	}
}
