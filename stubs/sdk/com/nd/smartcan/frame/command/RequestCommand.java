package com.nd.smartcan.frame.command;

/** Stand-in for the vendor command library: a unit of (network) work whose result goes to a CommandCallback. */
public abstract class RequestCommand<T> extends Command<T> {
    public abstract T execute() throws Exception;
}
