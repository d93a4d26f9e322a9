/*
 * Handles a tap on the message item of the share panel. It opens an SMS composer with text built
 * from the share object, shows a long toast, logs the click as "Message" and posts the exit event.
 * ShareManager2.addMessageItem creates it and wraps it in ShareClickCallbacks, which decides
 * whether the success or the failure path runs. Both paths end in the same steps.
 */
package com.nd.android.socialshare;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.socialshare.callback.ShareClickCallbacks;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.util.ShareImageUtils;
import com.nd.sdp.imapp.fix.Hack;

class MessageShareCallback implements ShareClickCallbacks.ShareClickCallback {
    private final ShareManager2 shareManager;

    MessageShareCallback(ShareManager2 shareManager, ShareObject shareObject) {
        this.shareManager = shareManager;
        this.shareObject = shareObject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final ShareObject shareObject;

    @Override
    public void onShareSucceeded(Context context, String clickedTarget,
            SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        // Only the success path gets a clicked target, so only it can replace the target URL
        // before buildShareText reads it. An empty target leaves the existing URL in place.
        this.shareManager.overrideTargetUrl(shareObject, clickedTarget);
        Toast.makeText(context, context.getString(R.string.share_message_hint),
                Toast.LENGTH_LONG).show();
        ShareImageUtils.sendSms(context, "", ShareImageUtils.buildShareText(shareObject));
        this.shareManager.logShareItemClick(context, "social_share_menu_itemClick", "Message");
        this.shareManager.postExitEvent();
    }

    @Override
    public void onShareFailed(Context context, Exception e,
            SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        Toast.makeText(context, context.getString(R.string.share_message_hint),
                Toast.LENGTH_LONG).show();
        // Without the override, the SMS text is built from whatever URL the share object already
        // holds.
        ShareImageUtils.sendSms(context, "", ShareImageUtils.buildShareText(shareObject));
        this.shareManager.logShareItemClick(context, "social_share_menu_itemClick", "Message");
        this.shareManager.postExitEvent();
    }

}
