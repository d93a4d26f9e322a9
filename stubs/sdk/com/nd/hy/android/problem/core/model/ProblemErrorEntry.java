package com.nd.hy.android.problem.core.model;

import java.io.Serializable;

/** Stand-in for the problem framework's error report: which event failed, and how. */
public class ProblemErrorEntry implements Serializable {
    private final String mErrorEventName;
    private final Throwable mThrowable;

    public ProblemErrorEntry(String errorEventName, Throwable throwable) {
        mErrorEventName = errorEventName;
        mThrowable = throwable;
    }

    public String getErrorEventName() {
        return mErrorEventName;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }
}
