package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor in-process event bus: postEvent hands the event, on the caller's thread
 * (an EventReceiver on the main thread when a worker posts it),
 * to every receiver registered at that moment: an EventReceiver gets every event (or the events
 * named when it was registered), an annotated
 * receiver the events its {@code @ReceiveEvents(name = ...)} methods name (the method takes the
 * event's data). An event no annotated method takes is logged. Receivers belong to one start of the
 * app (the process): a new start has none yet.
 */
public final class EventBus {
    private static final List<EventReceiver> RECEIVERS = new ArrayList<EventReceiver>();
    private static final List<Object> ANNOTATED = new ArrayList<Object>();
    private static final Map<EventReceiver, Set<String>> NAMES = new HashMap<EventReceiver, Set<String>>();
    private static Object sSession;

    private EventBus() {
    }

    private static void session() {
        Object application = AppFactory.instance().getApplicationContext();
        if (application != sSession) {
            RECEIVERS.clear();
            NAMES.clear();
            ANNOTATED.clear();
            sSession = application;
        }
    }

    public static synchronized void registerReceiver(EventReceiver receiver) {
        session();
        if (receiver != null && !RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    /** The receiver gets only the events of these names. */
    public static synchronized void registerReceiver(EventReceiver receiver, String... eventNames) {
        registerReceiver(receiver);
        if (receiver != null) {
            NAMES.put(receiver, new HashSet<String>(Arrays.asList(eventNames)));
        }
    }

    public static synchronized void unregisterReceiver(EventReceiver receiver) {
        RECEIVERS.remove(receiver);
        NAMES.remove(receiver);
    }

    public static synchronized void registerAnnotatedReceiver(Object receiver) {
        session();
        if (receiver != null && !ANNOTATED.contains(receiver)) {
            ANNOTATED.add(receiver);
        }
    }

    public static synchronized void unregisterAnnotatedReceiver(Object receiver) {
        ANNOTATED.remove(receiver);
    }

    /** An event without data. */
    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    public static void postEvent(String eventName, Object data) {
        List<EventReceiver> receivers = new ArrayList<EventReceiver>();
        List<Object> annotated;
        synchronized (EventBus.class) {
            session();
            for (EventReceiver receiver : RECEIVERS) {
                if (!NAMES.containsKey(receiver) || NAMES.get(receiver).contains(eventName)) {
                    receivers.add(receiver);
                }
            }
            annotated = new ArrayList<Object>(ANNOTATED);
        }
        if (!receivers.isEmpty() && Looper.myLooper() != Looper.getMainLooper()) {
            // Posted from a worker (a download): the receivers (screens) get it on the main thread.
            final List<EventReceiver> targets = receivers;
            final String name = eventName;
            final Object payload = data;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (EventReceiver receiver : targets) {
                        receiver.onEvent(name, payload);
                    }
                }
            });
        } else {
            for (EventReceiver receiver : receivers) {
                receiver.onEvent(eventName, data);
            }
        }
        int delivered = 0;
        for (Object receiver : annotated) {
            for (Method method : receiver.getClass().getMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null || !ann.name().equals(eventName) || method.getParameterTypes().length != 1
                        || (data != null && !method.getParameterTypes()[0].isInstance(data))) {
                    continue;
                }
                try {
                    method.invoke(receiver, data);
                    delivered++;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                }
            }
        }
        if (delivered == 0 && receivers.isEmpty()) {
            Log.i("EventBus", "event " + eventName + " has no receiver now; dropped");
        }
    }
}
