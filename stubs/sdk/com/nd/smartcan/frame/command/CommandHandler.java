package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor framework's command runner: runs each command on a background thread
 * and tells its callback the result, or the failure, on the main thread.
 */
public final class CommandHandler {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private CommandHandler() {
    }

    public static <T> void postCommand(final Command<T> command, final CommandCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = command.execute();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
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
        });
    }

    /** Runs a data command; the stand-in shows no progress dialog. */
    public static <T> void postCommand(final RetrieveDataCommand<T> command, final T data,
            final Map<String, Object> params, boolean showProgressDialog) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.retrieve(data, params);
                } catch (Exception e) {
                    Log.w("CommandHandler", "command failed: " + e);
                }
            }
        });
    }
}
