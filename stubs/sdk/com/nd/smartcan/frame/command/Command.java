package com.nd.smartcan.frame.command;

/** Stand-in for the vendor command library: work that CommandHandler runs off the main thread. */
public abstract class Command<T> {
    public abstract T execute() throws Exception;
}
