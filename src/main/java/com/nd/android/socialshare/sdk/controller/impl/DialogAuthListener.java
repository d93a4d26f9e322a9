/*
 * Forwards every sign-in callback of the web dialog unchanged to one listener, with no token
 * saving, counting or server call at this step. Each callback calls listener directly, so it must
 * not be null.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.os.Bundle;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;

/**
 * Passes on the result of the web sign-in dialog, which already comes from the share server.
 */
class DialogAuthListener implements SocializeListeners.UMAuthListener {
    final SocialService service;
    final SocializeListeners.UMAuthListener listener;

    DialogAuthListener(SocialService service, SocializeListeners.UMAuthListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        listener.onStart(media);
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA media) {
        listener.onComplete(value, media);
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA media) {
        listener.onError(e, media);
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        listener.onCancel(media);
    }
}
