/*
 * Handles a tap on the Sina item that addSinaPlatform installs. It posts the share to
 * SHARE_MEDIA.SINA through the manager's shared social service, logs the click as "weibo" and
 * closes the panel. ShareClickCallbacks picks the path. Only the success path refreshes the
 * content first.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.callback.ShareClickCallbacks;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class SinaShareCallback implements ShareClickCallbacks.ShareClickCallback {

    SinaShareCallback(ShareManager2 shareManager, ShareObject shareObject, ShareManager2.SharePanel shareCallBack) {
        this.shareManager = shareManager;
        this.shareObject = shareObject;
        this.sharePanel = shareCallBack;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final ShareManager2 shareManager;
    private final ShareObject shareObject;
    private final ShareManager2.SharePanel sharePanel;

    @Override
    public void onShareSucceeded(Context context, String clickedTarget,
            SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        this.shareManager.overrideTargetUrl(shareObject, clickedTarget);
        // The target URL may have just changed, so the Sina content is rebuilt and set again
        // before postShare reads it.
        shareManager.addSinaShare(context, this.shareManager.umSocialService, shareObject);
        this.shareManager.umSocialService.postShare(context, SHARE_MEDIA.SINA, null);
        this.shareManager.logShareItemClick(context, "social_share_menu_itemClick", "weibo");
        // The panel is closed only after the post has been started.
        this.shareManager.dismissPanel(sharePanel);
    }

    @Override
    public void onShareFailed(Context context, Exception e,
            SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        // On failure, the content that share() set earlier is posted unchanged.
        this.shareManager.umSocialService.postShare(context, SHARE_MEDIA.SINA, null);
        this.shareManager.logShareItemClick(context, "social_share_menu_itemClick", "weibo");
        this.shareManager.dismissPanel(sharePanel);
    }

}
