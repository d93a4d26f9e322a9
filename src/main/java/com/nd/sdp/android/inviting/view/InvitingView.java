/*
 * Callbacks a presenter drives: loading state, a resolved URL, or an error.
 */
package com.nd.sdp.android.inviting.view;

public interface InvitingView<T> {
    void showUrl(T url);

    void showError(Throwable e);

    void showLoading(boolean show);
}
