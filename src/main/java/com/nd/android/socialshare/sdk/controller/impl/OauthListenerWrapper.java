/*
 * Wraps a sign-in so that one primary listener and an array of extra listeners hear the same
 * callbacks, in that order. On completion it judges success by a non-empty uid in the result
 * Bundle, saves the token through the service only in that case, and records the outcome in the
 * entity's statistics before notifying anyone. Errors and cancels are recorded as failed sign-ins
 * in the same way.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;

/**
 * Keeps the tokens of a completed sign-in, counts the result, and tells the caller's listener and
 * every sign-in listener registered in the config.
 */
class OauthListenerWrapper implements SocializeListeners.UMAuthListener {
    final SocialService service;
    final Context context;
    final SocializeListeners.UMAuthListener listener;
    final SocializeListeners.UMAuthListener[] others;

    OauthListenerWrapper(SocialService service, Context context, SocializeListeners.UMAuthListener listener,
            SocializeListeners.UMAuthListener[] others) {
        this.service = service;
        this.context = context;
        this.listener = listener;
        // A null array becomes an empty one, so the loops need no null check; the primary listener
        // has no such guard and must be set.
        this.others = others == null ? new SocializeListeners.UMAuthListener[0] : others;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        listener.onStart(media);
        for (SocializeListeners.UMAuthListener other : others) {
            other.onStart(media);
        }
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA media) {
        // Example: a Bundle with uid "123" saves the token and counts 1; a null Bundle or an empty
        // uid skips saving and counts 0, yet the listeners still get onComplete.
        boolean signedIn = value != null && !TextUtils.isEmpty(value.getString("uid"));
        if (signedIn) {
            service.saveToken(context, media, value);
        }
        // Counting comes before notification, so the result is recorded even if a listener throws.
        service.mSocializeEntity.addOauthData(context, media, signedIn ? 1 : 0);
        listener.onComplete(value, media);
        for (SocializeListeners.UMAuthListener other : others) {
            other.onComplete(value, media);
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA media) {
        service.mSocializeEntity.addOauthData(context, media, 0);
        listener.onError(e, media);
        for (SocializeListeners.UMAuthListener other : others) {
            other.onError(e, media);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        service.mSocializeEntity.addOauthData(context, media, 0);
        listener.onCancel(media);
        for (SocializeListeners.UMAuthListener other : others) {
            other.onCancel(media);
        }
    }
}
