package com.nd.android.voteui.base;

/**
 * A screen's presenter; the screen calls onDestroy when it goes, after which the presenter reports
 * nothing more to it.
 */
public interface IPresenter {
    void onDestroy();
}
