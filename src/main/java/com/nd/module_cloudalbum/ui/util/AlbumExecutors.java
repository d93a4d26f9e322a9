/*
 * Holds two shared thread pools: an unbounded cached pool, which execute uses, and a one-thread
 * pool that runs its tasks one at a time in submission order.
 */
package com.nd.module_cloudalbum.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AlbumExecutors {

	public final static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	public final static ExecutorService singleThreadPool = Executors.newFixedThreadPool(1);
	
	public final static void execute(Runnable runnable) {
		cachedThreadPool.execute(runnable);
	}

}
