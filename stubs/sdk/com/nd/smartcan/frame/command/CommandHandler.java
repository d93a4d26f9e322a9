package com.nd.smartcan.frame.command;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the vendor command framework: runs each posted command on a worker thread. */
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
}
