/*
 * Sends one cancel signal to every registered observer. addTask registers an observer, and
 * cancelAll marks the state changed before passing CANCEL_ALL to each observer's update; without
 * setChanged, notifyObservers would do nothing.
 */
package com.nd.android.u.tast.lottery.common.task;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Observable;
import java.util.Observer;

/**
 * 任务管理器<br />
 */
public class TaskManager extends Observable {
	public static final Integer CANCEL_ALL = 1;

	private static final String TAG = "TaskManager";

	public TaskManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void addTask(Observer observer) {
		super.addObserver(observer);
	}
	
	public void cancelAll() {
		Log.d(TAG, "All task Cancelled.");
		setChanged();
		notifyObservers(CANCEL_ALL);
	}

}
