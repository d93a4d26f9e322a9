package com.nd.android.commons.bus;

/** Stand-in for the vendor in-process event bus: a receiver of the events posted by name. */
public interface EventReceiver<T> {
    void onEvent(String eventName, T data);
}
