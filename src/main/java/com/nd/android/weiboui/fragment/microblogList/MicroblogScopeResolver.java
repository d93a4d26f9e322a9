package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;

import com.nd.android.weibo.bean.user.MicroblogScope;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The names of the circles posts go to, by circle id (in memory).
 */
public final class MicroblogScopeResolver {
    private static final Map<String, String> NAMES = new HashMap<>();

    private MicroblogScopeResolver() {
    }

    public static synchronized String getScopeName(String scopeId) {
        return NAMES.get(scopeId);
    }

    public static synchronized void putScope(MicroblogScope scope) {
        NAMES.put(scope.scopeId, scope.scopeName);
    }

    public static synchronized void putScopes(List<MicroblogScope> scopes) {
        for (MicroblogScope scope : scopes) {
            putScope(scope);
        }
    }

    /** The scopes with the names known for them filled in. */
    public static synchronized List<MicroblogScope> resolve(Context context, List<MicroblogScope> scopes) {
        for (MicroblogScope scope : scopes) {
            if (scope != null && NAMES.containsKey(scope.scopeId)) {
                scope.scopeName = NAMES.get(scope.scopeId);
            }
        }
        return scopes;
    }
}
