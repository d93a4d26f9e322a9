/*
 * Runs a RequestCommand on a new thread named share-command and posts its result to the main
 * thread: onSuccess with the returned value, or onFail with the exception. Each call starts its
 * own thread, with no pool, queue or cancellation.
 */
package com.nd.android.socialshare.command;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 在后台线程执行命令，结果回到主线程交给回调
 */
public final class CommandRunner {

    private CommandRunner() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void post(final RequestCommand command, final CommandCallback callback) {
        // The handler is made per call on the main looper, so callbacks run on the UI thread
        // whatever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An Exception from execute goes to onFail; a Throwable that is not an
                    // Exception is not caught here and ends the thread.
                    final Object result = command.execute();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        }, "share-command").start();
    }
}
