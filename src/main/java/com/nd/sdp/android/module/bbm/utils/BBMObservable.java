/*
 * Holds one shared Observable whose setChanged is made public, so any code can mark it changed
 * before notifying observers.
 */
package com.nd.sdp.android.module.bbm.utils;

import java.util.Observable;

public class BBMObservable extends Observable {

	private static BBMObservable observable = new BBMObservable();

	private BBMObservable() {

	}

	public static BBMObservable getInstance() {
		return observable;
	}

	// 让外部可访问
	@Override
	public void setChanged() {
		super.setChanged();
	}


}
