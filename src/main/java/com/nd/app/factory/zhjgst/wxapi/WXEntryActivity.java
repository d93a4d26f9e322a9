/*
 * Passes this activity to ThirdLoginManager to handle its launching intent, then finishes
 * immediately without setting any layout.
 */
package com.nd.app.factory.zhjgst.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.thirdLogin.ThirdLoginManager;

public class WXEntryActivity extends Activity {

	public WXEntryActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThirdLoginManager.getInstance().handleIntent(this);
		finish();
	}
}
