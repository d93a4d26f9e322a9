/*
 * Handles a tap on the first WeChat item from addWeiXinPlatforms, the one not switched to circle
 * mode. On success it applies the clicked target URL, rebuilds the WeChat content and lets its
 * WeiXinPlatform run the click with the manager's postListener. It then logs "WeChat" and closes
 * the panel. On failure it does the same except for the URL and content refresh.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.callback.ShareClickCallbacks;
import com.nd.android.socialshare.callback.WeiXinPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class WeChatShareCallback implements ShareClickCallbacks.ShareClickCallback {
    private final ShareObject shareObject;
    private final WeiXinPlatform weiXinPlatform;
    private final ShareManager2.SharePanel sharePanel;

    /**
     * @param shareManager
     * @param shareObject
     * @param weiXinPlatform
     * @param shareCallBack
     */
    WeChatShareCallback(ShareManager2 shareManager, ShareObject shareObject, WeiXinPlatform weiXinPlatform, ShareManager2.SharePanel shareCallBack) {
        this.shareManager = shareManager;
        this.shareObject = shareObject;
        this.weiXinPlatform = weiXinPlatform;
        this.sharePanel = shareCallBack;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final ShareManager2 shareManager;

    @Override
    public void onShareSucceeded(Context context, String clickedTarget,
            SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        // overrideTargetUrl ignores an empty or null clicked target, and the share object's own
        // URL is kept in that case.
        this.shareManager.overrideTargetUrl(shareObject, clickedTarget);
        this.shareManager.addWeiXinShares(context, this.shareManager.umSocialService, this.shareObject);
        // postListener is passed instead of the listener argument, so start, completion and
        // cancellation of the post go to SharePostListener and each posts the exit event.
        weiXinPlatform.handleOnClick(context, weiXinPlatform.mCustomPlatform, entity, this.shareManager.postListener);
        this.shareManager.logShareItemClick(context, "social_share_menu_itemClick", "WeChat");
        this.shareManager.dismissPanel(sharePanel);
        
    }

    @Override
    public void onShareFailed(Context context, Exception e,
            SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        // Without a refresh, the content registered during share() is what gets sent.
        weiXinPlatform.handleOnClick(context, weiXinPlatform.mCustomPlatform, entity, this.shareManager.postListener);
        this.shareManager.logShareItemClick(context, "social_share_menu_itemClick", "WeChat");
        this.shareManager.dismissPanel(sharePanel);

    }

}
