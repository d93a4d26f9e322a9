package com.nd.hy.android.commons.bus;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the e-learning (hy) commons' event bus: postEvent hands the event, on the caller's
 * thread, to the {@code @ReceiveEvents} methods of that name (of any access) of the registered
 * objects; a method takes the event's data, or nothing. Receivers belong to one start of the app.
 * An event that none of them takes goes on to the vendor in-process bus
 * ({@link com.nd.android.commons.bus.EventBus}), whose receivers may take it (else it is logged as
 * dropped there).
 */
public final class EventBus {
    private static final List<Object> RECEIVERS = new ArrayList<Object>();
    private static Object sSession;

    private EventBus() {
    }

    /** Receivers belong to one start of the app (the process): a new start has none yet. */
    private static void session() {
        Object application = AppFactory.instance().getApplicationContext();
        if (application != sSession) {
            RECEIVERS.clear();
            sSession = application;
        }
    }

    public static synchronized void registerAnnotatedReceiver(Object receiver) {
        session();
        if (!RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    public static synchronized void unregisterAnnotatedReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void postEvent(String name, Object data) {
        List<Object> receivers;
        synchronized (EventBus.class) {
            session();
            receivers = new ArrayList<Object>(RECEIVERS);
        }
        int delivered = 0;
        for (Object receiver : receivers) {
            for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                    if (ann == null || !java.util.Arrays.asList(ann.name()).contains(name) || method.getParameterTypes().length > 1) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        if (method.getParameterTypes().length == 0) {
                            method.invoke(receiver);
                        } else {
                            method.invoke(receiver, data);
                        }
                        delivered++;
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                    }
                }
            }
        }
        if (delivered == 0) {
            com.nd.android.commons.bus.EventBus.postEvent(name, data);
        }
    }

    /** Sticky on the vendor bus (a later receiver still gets it); here handed on like any event. */
    public static void postEventSticky(String name, Object data) {
        postEvent(name, data);
    }
}
