/*
 * Continues a sign-in that waited for the entity's initialization. A 200 status starts the owner's
 * SSO handler with the owner's activity and wrapped listener; any other status becomes a
 * SocializeException that carries that status and goes to owner.authListener, if one exists.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;

/**
 * Once the entity is known to the share server, goes on with the sign-in; else reports the error.
 */
class SocializeClientCallback implements SocializeListeners.SocializeClientListener {
    final SocialService.KeyFetchListener owner;

    SocializeClientCallback(SocialService.KeyFetchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        // Example: no answer from EntityInitTask arrives here as -103 and ends as onError with
        // code -103.
        if (status == 200) {
            owner.ssoHandler.authorize(owner.activity, owner.wrappedAuthListener);
        } else if (owner.authListener != null) {
            owner.authListener.onError(new SocializeException(status, "entity not registered"), owner.media);
        }
    }
}
