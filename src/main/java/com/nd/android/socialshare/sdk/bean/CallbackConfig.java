/*
 * Keeps registered listeners of any type in insertion order, without duplicates, and hands out
 * those of a given class as a typed array. Every method synchronizes on the instance, so
 * registration and lookup may come from different threads. Each array returned is a new one,
 * filled at the time of the call.
 */
package com.nd.android.socialshare.sdk.bean;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * 回调监听器的注册表
 */
public class CallbackConfig {

    private final List<Object> mListeners = new ArrayList<Object>();

    /**
     * A null listener or one already registered is ignored.
     */
    public synchronized void registerListener(Object listener) {
        // contains uses equals, so two equal listeners count as one.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unregisterListener(Object listener) {
        mListeners.remove(listener);
    }

    /**
     * How many times the listener is registered (0 or 1).
     */
    public synchronized int contains(Object listener) {
        return mListeners.contains(listener) ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T[] getListener(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Object listener : mListeners) {
            if (type.isInstance(listener)) {
                found.add((T) listener);
            }
        }
        // Array.newInstance gives an array of the requested class, so callers get a real T[]. With
        // no match the array is empty, not null.
        return found.toArray((T[]) Array.newInstance(type, found.size()));
    }

    public synchronized void cleanListeners() {
        mListeners.clear();
    }
}
