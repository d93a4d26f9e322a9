package com.nd.smartcan.frame.command;

/** Stand-in for the vendor command library: receives a RequestCommand's result or failure. */
public interface CommandCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
