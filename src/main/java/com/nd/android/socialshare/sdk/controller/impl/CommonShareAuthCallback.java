/*
 * Finishes a share that first needed a sign-in. Every callback closes the wait dialog before
 * anything else, and only onComplete with a still-valid stored token goes on to launch the editor
 * intent. The result then goes to service.mUMAuthListener, if one is set, after the toast or
 * launch, so that listener runs after the user has seen the outcome.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.android.socialshare.sdk.utils.OauthHelper;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;
import com.nd.android.socialshare.sdk.utils.ToastUtil;

/**
 * Ends the sign-in that a share needed: closes the wait dialog and, once signed in, opens the
 * share editor prepared by postShare; a failed sign-in is told to the user. The service's own
 * sign-in listener hears the result either way.
 */
class CommonShareAuthCallback implements SocializeListeners.UMAuthListener {
    final SocialService service;
    final ProgressDialog dialog;
    final Context context;
    final SocializeListeners.SnsPostListener listener;
    final Intent intent;

    CommonShareAuthCallback(SocialService service, ProgressDialog dialog, Context context,
            SocializeListeners.SnsPostListener listener, Intent intent) {
        this.service = service;
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA media) {
        SocializeUtils.safeCloseDialog(dialog);
        // A completion alone is not enough: the token stored for the platform is checked, so a
        // completion without an unexpired token shows the error toast instead of opening the
        // editor.
        if (OauthHelper.isAuthenticatedAndTokenNotExpired(context, media)) {
            // The caller's post listener is registered with the config only when contains returns
            // zero or less; otherwise the config is left as it is.
            if (service.mSocializeConfig.contains(listener) <= 0) {
                service.mSocializeConfig.registerListener(listener);
            }
            // The editor opens only on this branch; the error and cancel callbacks never start it.
            context.startActivity(intent);
        } else {
            ToastUtil.show(R.string.umeng_oauth_error);
        }
        // The service-wide listener is told last and only when set, and it gets the value Bundle
        // unchanged.
        if (service.mUMAuthListener != null) {
            service.mUMAuthListener.onComplete(value, media);
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA media) {
        SocializeUtils.safeCloseDialog(dialog);
        ToastUtil.show(R.string.umeng_oauth_error);
        if (service.mUMAuthListener != null) {
            service.mUMAuthListener.onError(e, media);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        SocializeUtils.safeCloseDialog(dialog);
        // A cancel shows its own message, distinct from the error toast.
        ToastUtil.show(R.string.umeng_oauth_cancel);
        if (service.mUMAuthListener != null) {
            service.mUMAuthListener.onCancel(media);
        }
    }
}
