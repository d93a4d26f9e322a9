/*
 * Stores each circle's name in a private preferences file under a key built from uid, scope type
 * and scope id. getScope rebuilds a MicroblogScope from the three key parts plus the stored name.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.weibo.CurrentUser2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * The user's circles kept on the device (shared preferences), by user, scope type and id.
 */
public class MicroblogScopeDao {
    /**
     * Reads CurrentUser2.appContext when the object is built, so that context must already be set.
     */
    private final SharedPreferences mPreferences =
            CurrentUser2.appContext.getSharedPreferences("weibo_microblog_scope", Context.MODE_PRIVATE);

    /** The circle kept for the user, null when none is. */
    public MicroblogScope getScope(long uid, String scopeType, String scopeId) {
        String name = mPreferences.getString(key(uid, scopeType, scopeId), null);
        if (name == null) {
            return null;
        }
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = scopeType;
        scope.scopeId = scopeId;
        scope.scopeName = name;
        return scope;
    }

    public void saveScopes(long uid, List<MicroblogScope> scopes) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (MicroblogScope scope : scopes) {
            editor.putString(key(uid, scope.scopeType, scope.scopeId), scope.scopeName);
        }
        // Writes in the background; a key already present is overwritten, and circles missing from
        // the list are never removed.
        editor.apply();
    }

    private static String key(long uid, String scopeType, String scopeId) {
        // Example: uid 42, type "group", id "7" give "42/group/7".
        return uid + "/" + scopeType + "/" + scopeId;
    }
}
