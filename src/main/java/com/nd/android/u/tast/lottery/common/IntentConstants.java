/*
 * Holds one key string under which lottery detail data is stored.
 */
package com.nd.android.u.tast.lottery.common;

import com.nd.sdp.imapp.fix.Hack;

public class IntentConstants {

	public static final String DATA_LOTTERY_DETAIL="data_lottery_detail";
	public IntentConstants() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
