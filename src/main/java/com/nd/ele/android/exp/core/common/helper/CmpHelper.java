/*
 * Declares no members beyond a constructor whose guarded branch never runs.
 */
package com.nd.ele.android.exp.core.common.helper;

import com.nd.sdp.imapp.fix.Hack;

public class CmpHelper {

	public CmpHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
