/*
 * Logs the current thread's id under a caller-supplied tag, for checking which thread runs a piece
 * of code.
 */
package com.nd.ele.android.exp.core.common.utils;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.sdp.imapp.fix.Hack;

public class ThreadUtils {

	public ThreadUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 打印线程号
	 */
	public static void printThreadId(String tag) {
		ExpLog.d(tag, "tid=" + Thread.currentThread().getId());
	}
}
