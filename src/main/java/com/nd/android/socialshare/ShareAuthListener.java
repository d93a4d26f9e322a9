/*
 * ShareManager2.share registers this listener on the shared social service. Every end of an
 * authorization, whether it is cancelled, completed or fails, is turned into the same exit event
 * through ShareManager2.postExitEvent.
 */
package com.nd.android.socialshare;

import android.os.Bundle;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Posts the exit event once an authorization ends.
 */
class ShareAuthListener implements SocializeListeners.UMAuthListener {
    private final ShareManager2 shareManager;

    ShareAuthListener(ShareManager2 shareManager) {
        this.shareManager = shareManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        this.shareManager.postExitEvent();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA media) { 
        this.shareManager.postExitEvent();
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA media) {
        this.shareManager.postExitEvent();
    }

    /**
     * Starting an authorization posts nothing, so exit-event subscribers only hear about its end.
     */
    @Override
    public void onStart(SHARE_MEDIA media) {
    }
}
