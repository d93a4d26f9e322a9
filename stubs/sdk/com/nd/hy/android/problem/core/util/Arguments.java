package com.nd.hy.android.problem.core.util;

import android.os.Bundle;

/** Stand-in for the problem framework's bundle builder. */
public final class Arguments {
    private final Bundle mBundle = new Bundle();

    public static Arguments create() {
        return new Arguments();
    }

    public Arguments putInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Bundle get() {
        return mBundle;
    }
}
