package com.nd.hy.android.commons.bus;

import android.util.Log;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the e-learning (hy) commons event bus: an event goes, on the caller's thread, to the
 * objects registered here whose {@code @ReceiveEvents(name = ...)} methods name it (a method takes
 * no argument or the event's data); an event none of them takes goes on to the vendor in-process
 * bus stand-in ({@link com.nd.android.commons.bus.EventBus}), whose receivers may take it (else it
 * is logged as dropped there). A sticky event is
 * also kept until cleared, and an object that registers later receives it then. Receivers and
 * sticky events belong to one start of the app (the process): a new start has none yet.
 */
public final class EventBus {
    private static final List<Object> RECEIVERS = new ArrayList<Object>();
    private static final Map<String, Object> STICKY = new LinkedHashMap<String, Object>();
    private static Object sSession;

    private EventBus() {
    }

    private static synchronized void session() {
        Object application = AppFactory.instance().getApplicationContext();
        if (application != sSession) {
            RECEIVERS.clear();
            STICKY.clear();
            sSession = application;
        }
    }

    public static void register(Object receiver) {
        Map<String, Object> sticky;
        session();
        synchronized (EventBus.class) {
            if (receiver == null || RECEIVERS.contains(receiver)) {
                return;
            }
            RECEIVERS.add(receiver);
            sticky = new LinkedHashMap<String, Object>(STICKY);
        }
        for (Map.Entry<String, Object> e : sticky.entrySet()) {
            deliver(receiver, e.getKey(), e.getValue());
        }
    }

    public static synchronized void unregister(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void registerAnnotatedReceiver(Object receiver) {
        register(receiver);
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        unregister(receiver);
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    public static void postEvent(String eventName, Object data) {
        List<Object> receivers;
        session();
        synchronized (EventBus.class) {
            receivers = new ArrayList<Object>(RECEIVERS);
        }
        int delivered = 0;
        for (Object receiver : receivers) {
            delivered += deliver(receiver, eventName, data);
        }
        if (delivered == 0) {
            com.nd.android.commons.bus.EventBus.postEvent(eventName, data);
        }
    }

    public static void postEventSticky(String eventName) {
        postEventSticky(eventName, null);
    }

    /** Kept until {@link #clearStickyEvents}: a later receiver still gets it. */
    public static void postEventSticky(String eventName, Object data) {
        session();
        synchronized (EventBus.class) {
            STICKY.put(eventName, data);
        }
        postEvent(eventName, data);
    }

    public static synchronized void clearStickyEvents(String eventName) {
        STICKY.remove(eventName);
    }

    private static int deliver(Object receiver, String eventName, Object data) {
        int delivered = 0;
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null || !contains(ann.name(), eventName)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length > 1 || (types.length == 1 && data != null && !wraps(types[0]).isInstance(data))) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (types.length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, data);
                    }
                    delivered++;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    Log.e("EventBus", "receiver of " + eventName + " failed", cause);
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                }
            }
        }
        return delivered;
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static Class<?> wraps(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return type;
    }
}
