package com.nd.android.socialshare.sdk.common;

import android.os.Handler;

/**
 * Runs a task's work on the background thread, then its onPostExecute on the UI thread.
 */
class BackgroundTaskRunner<Result> implements Runnable {
    private final UMAsyncTask<Result> task;
    private final Handler uiThreadHandler;

    BackgroundTaskRunner(UMAsyncTask<Result> task, Handler uiThreadHandler) {
        this.task = task;
        this.uiThreadHandler = uiThreadHandler;
    }

    @Override
    public void run() {
        final Result result = task.doInBackground();
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                task.onPostExecute(result);
            }
        });
    }
}
