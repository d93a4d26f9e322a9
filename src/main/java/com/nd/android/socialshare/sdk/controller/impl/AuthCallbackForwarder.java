/*
 * Relays sign-in results from the SSO handler to the listener held by a
 * SocialService.KeyFetchListener. It reads owner.authListener at each callback and does nothing
 * when that is null.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.os.Bundle;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;

/**
 * Passes the SSO handler's sign-in result on to the listener the key fetch was started with.
 */
class AuthCallbackForwarder implements SocializeListeners.UMAuthListener {
    /**
     * The key-fetch listener whose authListener receives the results.
     */
    final SocialService.KeyFetchListener owner;

    AuthCallbackForwarder(SocialService.KeyFetchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA media) {
        if (owner.authListener != null) {
            owner.authListener.onComplete(value, media);
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA media) {
        if (owner.authListener != null) {
            owner.authListener.onError(e, media);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        if (owner.authListener != null) {
            owner.authListener.onCancel(media);
        }
    }
}
