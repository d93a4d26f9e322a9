package com.nd.module_birthdaywishes.presenter;

/**
 * A presenter that stops its pending work when its screen goes.
 */
public interface BasePresenter {
    void unsubscribe();
}
