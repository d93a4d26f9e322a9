package com.nd.ele.android.exp.core.base;

/** A screen's view, as its presenter sees it. */
public interface BaseView<P> {
}
