/*
 * Bus receiver for ShareActivity: EVENTBUS_EXIST finishes it, EVENTBUS_DISMISS_PANEL hides its
 * panel, and other events are ignored.
 */
package com.nd.android.socialshare.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * receiver for the share panel events
 */
class ShareEventReceiver implements EventReceiver {
	final ShareActivity activity;

	ShareEventReceiver(ShareActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void handleEvent(String eventName, MapScriptable data) {
		if(eventName.equals("EVENTBUS_EXIST")) {
			activity.finish();
		} else if(eventName.equals("EVENTBUS_DISMISS_PANEL")) {
			activity.dismiss();
		}
	}

	@Override
	public void onEvent(String eventName, Object data) {
		// A null payload, as posted by MoreFragment.showShareDlg, casts fine; a non-null payload
		// that is not a MapScriptable throws ClassCastException.
		handleEvent(eventName, (MapScriptable)data);
	}
}
