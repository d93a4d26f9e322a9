package com.nd.hy.android.commons.bus;

/**
 * Stand-in for the e-learning (hy) commons event bus: an event goes, on the caller's thread, through
 * the vendor in-process bus stand-in ({@link com.nd.android.commons.bus.EventBus}) to the
 * receivers registered there; one that nobody takes is logged (tag EventBus).
 */
public final class EventBus {
    private EventBus() {
    }

    public static void postEvent(String eventName, Object data) {
        com.nd.android.commons.bus.EventBus.postEvent(eventName, data);
    }

    /** Sticky on the vendor bus (a later receiver still gets it); here handed on like any event. */
    public static void postEventSticky(String eventName, Object data) {
        postEvent(eventName, data);
    }
}
