package com.nd.ele.android.exp.core.base;

/** A screen's presenter: starts its loading, and drops its pending requests. */
public interface BasePresenter {
    void start();

    void unSubscribe();
}
