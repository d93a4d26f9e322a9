/*
 * Builds a ShareObject from the fields that ShareJsInterface.startShare captured and opens
 * ShareActivity with it. Before that, it clears the share component's extension and installs a
 * ShareStatusListener as the external post listener on the ShareManager2 singleton. The listener
 * keeps this runnable so it can reach the JavaScript native context.
 */
package com.nd.android.socialshare.js;

import android.app.Activity;

import com.nd.android.socialshare.ShareManager2;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;

class ShareStartRunnable  implements Runnable {

    final ShareJsInterface owner;
    final String title;
    final String content;
    final String imgUrl;
    final String link;
    final String dateUrl;
    final String dateType;
    final INativeContext nativeContext;
    final  Activity activity;

    ShareStartRunnable(ShareJsInterface owner, String title, String content, String imgUrl, String link, String dateUrl, String dateType, INativeContext nativeContext, Activity acticity) {
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.link = link;
        this.dateUrl = dateUrl;
        this.dateType = dateType;
        this.nativeContext = nativeContext;
        this.activity = acticity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {

        // Empty strings and null fill the ShareObject constructor arguments that the JavaScript
        // call does not supply, with link in sixth position and dateUrl and dateType last.
        ShareObject shareObject = new ShareObject(title, content, imgUrl, "", null, link, "", dateUrl, dateType);

        ShareComponent.setExtend(null);
        // Registered before ShareActivity.start, so the listener can reach nativeContext through
        // this runnable.
        ShareManager2.getInstance().setExternalPostListener(new ShareStatusListener(this));

        // Both flags are parsed from the component's config values each time a share starts.
        boolean showSocialShareItem = ShareManager2.getInstance().parseBoolean(ShareComponent.getConfigValue("showSocialShareItem"));
        boolean showCmpShareItem = ShareManager2.getInstance().parseBoolean(ShareComponent.getConfigValue("showCmpShareItem"));

        ShareActivity.start(activity,shareObject,showSocialShareItem,showCmpShareItem);
    }


}
