/*
 * Registers the meeting SDK as an app-factory component without adding behaviour: the lifecycle
 * hooks and navigation methods do nothing.
 */
package com.nd.photomeet.sdk;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 约会相亲sdk组件
 */
public class PhotoMeetSdkComponent extends ComponentBase {

	public PhotoMeetSdkComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		// No page is supplied for any URI, so callers of getPage always receive null from this
		// component.
		return null;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {

	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener backlistener) {

	}


}
