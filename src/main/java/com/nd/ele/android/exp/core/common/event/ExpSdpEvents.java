/*
 * Holds one event name with no package-style prefix, so it must match its listener's string
 * character for character.
 */
package com.nd.ele.android.exp.core.common.event;

import com.nd.sdp.imapp.fix.Hack;

public class ExpSdpEvents {

	public static final String REFRESH_RANKING_LIST = "RANKING_EVENT_REFRESH_LIST";

	public ExpSdpEvents() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
