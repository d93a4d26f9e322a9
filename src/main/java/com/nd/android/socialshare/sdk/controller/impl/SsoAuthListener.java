/*
 * Sits between a platform's SSO result and the next listener. Start, error and cancel pass
 * straight through, while a completion that carries both uid and access_token is first uploaded to
 * the share server in a background UMAsyncTask. The next listener gets onComplete only after the
 * upload succeeds, with the server's usid added to the same Bundle; otherwise it gets onError.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.common.UMAsyncTask;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.android.socialshare.sdk.net.sdk.SocializeClient;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;
import com.nd.android.socialshare.sdk.net.sdk.bean.TokenUploadRequest;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * After a platform's own sign-in (SSO), hands the uid and token to the share server, which posts
 * for that user later, and only then reports the sign-in complete (with the server's usid).
 */
class SsoAuthListener implements SocializeListeners.UMAuthListener {
    final SocialService service;
    final SocializeListeners.UMAuthListener listener;

    SsoAuthListener(SocialService service, SocializeListeners.UMAuthListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        listener.onStart(media);
    }

    @Override
    public void onComplete(final Bundle value, final SHARE_MEDIA media) {
        // An incomplete result, such as a uid with an empty access_token, is passed on as
        // completed without an upload and without a usid.
        if (value == null || TextUtils.isEmpty(value.getString("uid")) || TextUtils.isEmpty(value.getString("access_token"))) {
            listener.onComplete(value, media);
            return;
        }
        new UMAsyncTask<SocializeReseponse>() {
            @Override
            protected SocializeReseponse doInBackground() {
                // The application context comes from AppFactory here rather than from a caller.
                return new SocializeClient().execute(new TokenUploadRequest(AppFactory.instance().getApplicationContext(),
                        service.mSocializeEntity, media, value));
            }

            @Override
            protected void onPostExecute(SocializeReseponse response) {
                if (response != null && response.mStCode == 200) {
                    // The Bundle is changed in place; optString gives an empty string when the
                    // answer has no usid.
                    value.putString("usid", response.mData.optString("usid"));
                    listener.onComplete(value, media);
                } else {
                    // No answer gives code -103 with the message "no answer"; a server error keeps
                    // its own status and message.
                    listener.onError(new SocializeException(response == null ? -103 : response.mStCode,
                            response == null ? "no answer" : response.mMsg), media);
                }
            }
        }.execute();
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
