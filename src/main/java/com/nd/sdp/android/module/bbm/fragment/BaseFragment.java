/*
 * Keeps the hosting activity, cast to BaseActivity, in the protected context field during
 * onCreate, so subclasses can call that activity's own methods, such as its progress dialog.
 */
package com.nd.sdp.android.module.bbm.fragment;

import android.os.Bundle;

import com.nd.sdp.android.module.bbm.activity.BaseActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.view.SmartCanFragment;

public abstract class BaseFragment extends SmartCanFragment {
	protected BaseActivity context;

	public BaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (BaseActivity) getActivity();
	}

}
