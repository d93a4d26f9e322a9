package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor command framework: runs each posted command on a worker thread; a
 * command's callback hears its result, or its failure, on the main thread.
 */
public final class CommandHandler {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private CommandHandler() {
    }

    public static <L> void postCommand(final RetrieveDataCommand<L> command, final L listener,
            final Map<String, Object> params, final boolean isForce) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                command.retrieveData(listener, params, isForce);
            }
        });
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
}
