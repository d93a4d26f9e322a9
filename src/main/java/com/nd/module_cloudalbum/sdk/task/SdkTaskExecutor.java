/*
 * Holds one process-wide pool of two threads for album background work; tasks beyond two running
 * wait in the pool's queue.
 */
package com.nd.module_cloudalbum.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the album's background tasks on a small pool.
 */
public final class SdkTaskExecutor {
    private static final SdkTaskExecutor INSTANCE = new SdkTaskExecutor();
    /**
     * Fixed at two threads, so no more than two tasks ever run at once.
     */
    private final ExecutorService mPool = Executors.newFixedThreadPool(2);

    private SdkTaskExecutor() {
    }

    public static SdkTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        mPool.execute(task);
    }
}
