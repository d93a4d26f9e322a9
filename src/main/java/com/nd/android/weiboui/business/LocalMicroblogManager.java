package com.nd.android.weiboui.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.weibo.CurrentUser2;

/**
 * Posts the user made that are not sent yet: whether sending each failed, kept on the device by
 * scope and the time it was made.
 */
public final class LocalMicroblogManager {
    private LocalMicroblogManager() {
    }

    /** Records whether sending the post made at that time in that scope failed. */
    public static void setSendFailed(MicroblogScope scope, long localCreateAt, boolean failed) {
        SharedPreferences preferences = CurrentUser2.appContext.getSharedPreferences("weibo_local_microblog", Context.MODE_PRIVATE);
        preferences.edit().putBoolean((scope == null ? "" : scope.scopeType + "/" + scope.scopeId) + "/" + localCreateAt, failed).apply();
    }
}
