package com.nd.hy.android.share;

import android.content.Context;

import com.nd.hy.android.share.model.ShareInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Stand-in for the e-learning share library: it hands a share to the app's share component
 * through the platform event {@code event_socialshare_present_menu}; a share platform is there
 * when the share component is in the app.
 */
public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager instance() {
        return INSTANCE;
    }

    public boolean isAnySharePlatform() {
        return AppFactory.instance().getComponent("com.nd.social.socialShare") != null;
    }

    public void share(Context context, ShareInfo info) {
        MapScriptable param = new MapScriptable();
        // The share panel needs a title: the info's own, else its text.
        boolean noTitle = info.getShareTitle() == null || info.getShareTitle().isEmpty();
        param.put("shareTitle", noTitle ? info.getShareContent() : info.getShareTitle());
        param.put("shareContent", info.getShareContent());
        param.put("shareImgURL", info.getImgUrl());
        param.put("shareJumpWebURL", info.getShareWeblink());
        param.put("shareJumpCmpURL", info.getComponent_url());
        param.put("shareSource", info.getSource());
        AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu", param);
    }
}
