package com.nd.android.weiboui.business;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.CurrentUser2;

/**
 * The user's follows, kept by the microblog service.
 */
public enum FriendshipUserManager {
    INSTANCE;

    public static final String TAG = "FriendshipUserManager";

    /** The user now follows that user. */
    public void follow(long uid) throws DaoException {
        MicroblogManager.INSTANCE.getMicroBlogUserService().follow(CurrentUser2.getUid(), uid);
    }
}
