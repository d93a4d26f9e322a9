/*
 * Runs a task's background work on one shared low-priority HandlerThread, which is started once
 * when the class loads. execute() calls onPreExecute on the calling thread, then posts a
 * BackgroundTaskRunner to that thread, passing it the task and a handler for the main looper.
 */
package com.nd.android.socialshare.sdk.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.sdp.imapp.fix.Hack;

public abstract class UMAsyncTask<Result> {

    /**
     * Every task posts to this one looper, so background work from all tasks runs one at a time,
     * in the order it was posted.
     */
    private static final HandlerThread BACKGROUND_THREAD = new HandlerThread( SocializeEntity.class.getName(), Process.THREAD_PRIORITY_BACKGROUND );

    static {
        // Started during class initialization so that getLooper() in execute() already has a
        // running thread to return.
        BACKGROUND_THREAD.start();
    }

    public UMAsyncTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground();

    protected void onPostExecute( Result result ) {
    }


    public final UMAsyncTask<Result> execute() {
        final Handler uiThreadHandler = new Handler( Looper.getMainLooper() );
        final Handler backgroundThreadHandler = new Handler(
                BACKGROUND_THREAD.getLooper() );

        // Runs synchronously on the caller's thread, before any background work is queued.
        onPreExecute();

        backgroundThreadHandler.post(new BackgroundTaskRunner(this, uiThreadHandler));
        return this;
    }
}
