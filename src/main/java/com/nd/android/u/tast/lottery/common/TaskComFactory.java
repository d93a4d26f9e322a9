/*
 * Eagerly created singleton whose only job is to hand out OapLotteryCom. Each getLotteryCom call
 * returns a new instance, which holds no fields.
 */
package com.nd.android.u.tast.lottery.common;

import com.nd.sdp.imapp.fix.Hack;

public final class TaskComFactory {
	private static TaskComFactory instance = null;

	static {
		TaskComFactory.instance = new TaskComFactory();
	}

	private TaskComFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static TaskComFactory getInstance() {
		return TaskComFactory.instance;
	}

	public OapLotteryCom getLotteryCom() {
		return new OapLotteryCom();
	}

}
