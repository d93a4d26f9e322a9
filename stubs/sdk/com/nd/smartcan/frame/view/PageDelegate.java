package com.nd.smartcan.frame.view;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

/**
 * Stand-in for the vendor frame's page delegate: a page (activity or fragment) posts its commands
 * through it; they run on a worker thread and their callbacks come back on the main thread.
 */
public class PageDelegate {
    private final Object mPage;

    public PageDelegate(Object page) {
        mPage = page;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        CommandHandler.postCommand(command, callback);
    }

    public <T> void postCommand(RetrieveDataCommand<T> command, T targetData, Map<String, Object> otherParams, boolean isForce) {
        CommandHandler.postCommand(command, targetData, otherParams, isForce);
    }
}
