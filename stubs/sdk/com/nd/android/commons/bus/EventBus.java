package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor in-process event bus: objects register themselves, and an event posted
 * under a name reaches, on the main thread, each registered object's methods marked
 * {@code @ReceiveEvents(name = that name)}. An event nobody receives is dropped with a log line.
 */
public final class EventBus {
    private static final String TAG = "EventBus";
    private static final List<Object> RECEIVERS = new ArrayList<Object>();

    private EventBus() {
    }

    public static void registerAnnotatedReceiver(Object receiver) {
        synchronized (RECEIVERS) {
            if (!RECEIVERS.contains(receiver)) {
                RECEIVERS.add(receiver);
            }
        }
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        synchronized (RECEIVERS) {
            RECEIVERS.remove(receiver);
        }
    }

    public static void postEvent(final String name, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, data);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(name, data);
                }
            });
        }
    }

    private static void deliver(String name, Object data) {
        List<Object> receivers;
        synchronized (RECEIVERS) {
            receivers = new ArrayList<Object>(RECEIVERS);
        }
        int delivered = 0;
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null || !ann.name().equals(name) || method.getParameterTypes().length != 1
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
        if (delivered == 0) {
            Log.i(TAG, "event " + name + " has no receiver now; dropped");
        }
    }
}
