/*
 * Groups model key strings in nested classes: Quiz holds three keys and Answer holds none yet. The
 * outer class has only a constructor.
 */
package com.nd.ele.android.exp.core.common.key;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 精简ModelKey
 */
public class ExpModelKeys {
	public ExpModelKeys() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static class Quiz {
		public static final String AUTO_CHANGE_PAGE = "AUTO_CHANGE_PAGE";
		public static final String IS_SUPPORT_QUIZ_TYPE = "IS_SUPPORT_QUIZ_TYPE";
		public static final String QUIZ_PLAYER_TYPE = "QUIZ_PLAYER_TYPE";

		/**
		 * As in the outer class, the guarded print never executes.
		 */
		public Quiz() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static class Answer {

		public Answer() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
