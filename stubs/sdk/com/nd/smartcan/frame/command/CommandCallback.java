package com.nd.smartcan.frame.command;

/** Stand-in for the vendor framework's command callback, told on the main thread. */
public interface CommandCallback<T> {
    void onSuccess(T data);

    void onFail(Exception e);
}
