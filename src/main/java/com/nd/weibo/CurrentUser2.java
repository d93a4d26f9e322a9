package com.nd.weibo;

import android.content.Context;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The weibo classes' view of the signed-in user (uid 0 and org 0 for a guest), the application
 * context and the options images of posts are shown with.
 */
public final class CurrentUser2 {
    public static Context appContext;
    /** The virtual organisation the user browses in (0: the user's own). */
    public static long vOrgId;

    private CurrentUser2() {
    }

    public static long getUid() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? 0 : user.getUser().getUid();
    }

    public static long getCurrentUid() {
        return getUid();
    }

    public static long getCurrentUserId() {
        return getUid();
    }

    public static long getOid() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null || user.getUser().getOrganization() == null ? 0
                : Long.parseLong(user.getUser().getOrganization().getOrgId());
    }

    public static boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
