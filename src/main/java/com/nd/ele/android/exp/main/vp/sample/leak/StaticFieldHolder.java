/*
 * Keeps one lazily created shared instance that holds a single object reference set through
 * setStaticField; the reference stays reachable through the static field until it is replaced.
 */
package com.nd.ele.android.exp.main.vp.sample.leak;

public class StaticFieldHolder {
    private static StaticFieldHolder sInstance;

    private Object staticField;

    public static StaticFieldHolder getInstance() {
        if (sInstance == null) {
            sInstance = new StaticFieldHolder();
        }
        return sInstance;
    }

    public StaticFieldHolder() {
    }

    public void setStaticField(Object staticField) {
        this.staticField = staticField;
    }
}
