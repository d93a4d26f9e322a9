/*
 * Asks the share server in the background to initialize the entity, through SocializeClient and an
 * EntityInitRequest built from the service's entity, and reports the outcome on the UI thread. The
 * listener is optional: every call to it is guarded by a null check.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.content.Context;

import com.nd.android.socialshare.sdk.common.UMAsyncTask;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.net.sdk.SocializeClient;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;
import com.nd.android.socialshare.sdk.net.sdk.bean.EntityInitRequest;

/**
 * Registers the entity with the share server and keeps the share count it answers as the
 * entity's "share_count" extra.
 */
class EntityInitTask extends UMAsyncTask<SocializeReseponse> {
    final SocialService service;
    final SocializeListeners.SocializeClientListener listener;
    final Context context;

    EntityInitTask(SocialService service, SocializeListeners.SocializeClientListener listener, Context context) {
        this.service = service;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected SocializeReseponse doInBackground() {
        return new SocializeClient().execute(new EntityInitRequest(context, service.mSocializeEntity));
    }

    @Override
    protected void onPostExecute(SocializeReseponse response) {
        // Only a 200 answer updates the extra; a failure leaves any earlier share_count as it was.
        // The value is the server's string form, which is empty when the answer has no such key.
        if (response != null && response.mStCode == 200) {
            service.mSocializeEntity.putExtra("share_count", response.mData.optString("share_count"));
        }
        if (listener != null) {
            // A missing response is reported as -103, so no answer gives onComplete(-103, entity);
            // otherwise the server status is passed through, 200 or not.
            listener.onComplete(response == null ? -103 : response.mStCode, service.mSocializeEntity);
        }
    }
}
