/*
 * Acts on the "More" item that ShareManager2.share adds. It closes the current panel, logs the
 * click as "More" and asks the host to show its secondary panel.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class MorePlatformClickListener implements SocializeListeners.OnSnsPlatformClickListener { 
    private final ShareManager2 shareManager;

    MorePlatformClickListener(ShareManager2 shareManager, ShareManager2.SharePanel shareCallBack) {
        this.shareManager = shareManager;
        this.shareCallBack = shareCallBack;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final ShareManager2.SharePanel shareCallBack;

    @Override
    public void onClick(Context context, SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        // Both dismissPanel and the check below accept a null panel callback, so with no host only
        // the click is logged.
        this.shareManager.dismissPanel(shareCallBack);
        this.shareManager.logShareItemClick(context, "social_share_menu_itemClick", "More");
        if (shareCallBack != null) {
            shareCallBack.showMorePanel();
        }
    }
}
