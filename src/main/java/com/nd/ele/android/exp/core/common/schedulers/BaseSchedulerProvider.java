package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;

/** The schedulers a presenter runs its requests and results on. */
public interface BaseSchedulerProvider {
    Scheduler io();

    Scheduler ui();
}
