package com.nd.ele.android.view.base.lazy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Stand-in for the e-learning view library's lazy start: a component leaves, by its id, the
 * observable that finishes its start when somebody first needs it.
 */
public final class LazyInitManager {
    private static final Map<String, Observable<Boolean>> READY = new HashMap<String, Observable<Boolean>>();

    private LazyInitManager() {
    }

    public static synchronized void putReadyObservable(String componentId, Observable<Boolean> ready) {
        READY.put(componentId, ready);
    }
}
