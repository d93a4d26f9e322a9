/*
 * The WeChat callbacks hand this listener to WeiXinPlatform.handleOnClick. The start, completion
 * and cancellation of a post each post the exit event through ShareManager2.postExitEvent.
 */
package com.nd.android.socialshare;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class SharePostListener implements SocializeListeners.SnsPostListener {
    private final ShareManager2 shareManager;

    SharePostListener(ShareManager2 shareManager) {
        this.shareManager = shareManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override 
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) { 
        this.shareManager.postExitEvent();
    }

    @Override
    public void onStart() {
        // Unlike the auth listener, this listener fires the exit event when a post starts as well
        // as when it ends.
        this.shareManager.postExitEvent(); 
    }

    @Override
    public void onCancel(SHARE_MEDIA media) { 
        this.shareManager.postExitEvent();
    }
}
