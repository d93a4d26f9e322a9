package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

/** Stand-in for the problem framework's flow event (a step of a paper's life). */
public class FlowEvent implements IEvent {
    private final String mName;
    private final Bundle mData;

    protected FlowEvent(String name, Bundle data) {
        mName = name;
        mData = data == null ? new Bundle() : data;
    }

    public static FlowEvent create(String name) {
        return new FlowEvent(name, null);
    }

    public static FlowEvent create(String name, Bundle data) {
        return new FlowEvent(name, data);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public Bundle getData() {
        return mData;
    }
}
