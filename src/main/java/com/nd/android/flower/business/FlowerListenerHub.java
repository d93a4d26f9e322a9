/*
 * Fans each flower-giving result out to every listener registered on the one shared instance,
 * passing the receiver id both as a number and as its decimal string.
 */
package com.nd.android.flower.business;

import com.nd.android.flower.listener.FlowerChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 送花结果分发: every listener added hears each result of giving flowers.
 */
public final class FlowerListenerHub {
    private static final FlowerListenerHub INSTANCE = new FlowerListenerHub();

    /**
     * Copy-on-write, so a listener may add or remove itself during notifyResult; each loop walks
     * the list as it stood when the loop began.
     */
    private final List<FlowerChangeListener> mListeners = new CopyOnWriteArrayList<FlowerChangeListener>();

    private FlowerListenerHub() {
    }

    public static FlowerListenerHub getInstance() {
        return INSTANCE;
    }

    public void addListener(FlowerChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(FlowerChangeListener listener) {
        mListeners.remove(listener);
    }

    public void notifyResult(int resultKey, long targetId) {
        for (FlowerChangeListener listener : mListeners) {
            listener.onResult(resultKey, targetId, String.valueOf(targetId));
        }
    }
}
