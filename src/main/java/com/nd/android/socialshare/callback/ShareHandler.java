package com.nd.android.socialshare.callback;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;

/**
 * Hands the short-link result to the platform's share callback: a link as a success, an error as
 * a failure.
 */
final class ShareHandler {
    final ShareClickCallbacks.ShareClickCallback callback;

    ShareHandler(ShareClickCallbacks.ShareClickCallback callback) {
        this.callback = callback;
    }

    void share(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        callback.onShareSucceeded(context, url, entity, listener);
    }

    void share(Context context, Exception e, SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        callback.onShareFailed(context, e, entity, listener);
    }
}
