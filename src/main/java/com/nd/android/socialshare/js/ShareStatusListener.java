/*
 * Passes share-posting events from the social share SDK back to the JavaScript caller, sending
 * "success" to the captured native context when posting starts; completion and cancel events are
 * left empty.
 */
package com.nd.android.socialshare.js;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class ShareStatusListener implements SocializeListeners.SnsPostListener {

    private final ShareStartRunnable task;

    ShareStatusListener(ShareStartRunnable task) {
        this.task = task;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onStart() {
        // Success is sent from onStart, so the JavaScript callback fires before the outcome of the
        // post is known.
        task.nativeContext.success("success");
        Logger.i("ShareJsInterface","native share success");
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int eCode, SocializeEntity entity) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

}
