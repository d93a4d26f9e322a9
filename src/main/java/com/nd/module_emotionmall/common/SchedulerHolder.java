package com.nd.module_emotionmall.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** One worker thread for the emotion store's background jobs (queueing downloads). */
public final class SchedulerHolder {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /** The same worker as an Rx scheduler. */
    public static final Scheduler workScheduler = Schedulers.from(WORKER);

    private SchedulerHolder() {
    }

    public static void execute(Runnable task) {
        WORKER.execute(task);
    }
}
