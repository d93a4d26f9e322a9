package com.nd.module_collections.ui.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads parts of the links that collected microblog texts carry.
 */
public class UrlUtils {
    /**
     * The user id of an @-mention link: its uid parameter ("...?uid=20002"), else its last path
     * segment ("cmp://.../user/20002"); "" when the link has neither.
     */
    public static String getUidFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String uid = uri.isHierarchical() ? uri.getQueryParameter("uid") : null;
        if (TextUtils.isEmpty(uid)) {
            uid = uri.getLastPathSegment();
        }
        return uid == null ? "" : uid;
    }
}
