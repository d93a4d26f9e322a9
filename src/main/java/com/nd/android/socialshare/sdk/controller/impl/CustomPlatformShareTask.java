/*
 * Shares one message to a single platform user as a UMAsyncTask. onPreExecute announces the start,
 * doInBackground calls service.share with a one-element SNSPair array, and onPostExecute reads
 * that platform's status from the returned MultiStatus. The caller's listener is always notified,
 * while the config's registered post listeners are notified only when the entity's fire-callback
 * flag is set. After reporting, the service saves its state through saveObject.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.MultiStatus;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SNSPair;
import com.nd.android.socialshare.sdk.bean.UMShareMsg;
import com.nd.android.socialshare.sdk.common.UMAsyncTask;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;

/**
 * Posts a message to one platform as one of its users through the share server, telling the
 * listener (and, when the entity fires callbacks, the registered ones) when it starts and ends.
 */
class CustomPlatformShareTask extends UMAsyncTask<MultiStatus> {
    final SocialService service;
    final SocializeListeners.SnsPostListener listener;
    final String platform;
    final String usid;
    final Context context;
    final UMShareMsg msg;
    final SHARE_MEDIA media;

    CustomPlatformShareTask(SocialService service, SocializeListeners.SnsPostListener listener, String platform,
            String usid, Context context, UMShareMsg msg, SHARE_MEDIA media) {
        this.service = service;
        this.listener = listener;
        this.platform = platform;
        this.usid = usid;
        this.context = context;
        this.msg = msg;
        this.media = media;
    }

    @Override
    protected void onPreExecute() {
        // listener is called without a null check, so it must not be null.
        listener.onStart();
        if (service.mSocializeEntity.isFireCallback()) {
            service.getConfig().fireAllListenersOnStart(SocializeListeners.SnsPostListener.class);
        }
    }

    @Override
    protected MultiStatus doInBackground() {
        // Runs on the background thread; the pair names the platform by its string and the user by
        // usid.
        return service.share(context, new SNSPair[]{new SNSPair(platform, usid)}, msg);
    }

    @Override
    protected void onPostExecute(MultiStatus status) {
        // The status is looked up by the SHARE_MEDIA value, not by the platform string, and a null
        // MultiStatus would fail here.
        int code = status.getPlatformStatus(media);
        listener.onComplete(media, code, service.mSocializeEntity);
        if (service.mSocializeEntity.isFireCallback()) {
            service.getConfig().fireAllListenersOnComplete(SocializeListeners.SnsPostListener.class, media, code,
                    service.mSocializeEntity);
        }
        // Saving comes after both notifications, so listeners see the result before it is stored.
        service.saveObject();
    }
}
