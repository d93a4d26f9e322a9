package com.nd.android.commons.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor in-process event bus: postEvent hands the event, on the caller's thread,
 * to every receiver registered at that moment.
 */
public final class EventBus {
    private static final List<EventReceiver> RECEIVERS = new ArrayList<EventReceiver>();

    private EventBus() {
    }

    public static synchronized void registerReceiver(EventReceiver receiver) {
        if (receiver != null && !RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    public static synchronized void unregisterReceiver(EventReceiver receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void postEvent(String eventName, Object data) {
        List<EventReceiver> receivers;
        synchronized (EventBus.class) {
            receivers = new ArrayList<EventReceiver>(RECEIVERS);
        }
        for (EventReceiver receiver : receivers) {
            receiver.onEvent(eventName, data);
        }
    }
}
