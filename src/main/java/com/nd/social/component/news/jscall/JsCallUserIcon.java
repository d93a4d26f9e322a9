package com.nd.social.component.news.jscall;

import android.webkit.JavascriptInterface;

import com.nd.smartcan.content.CsManager;

/**
 * The news pages' JS object jscallusericon: the address of a user's avatar, for the praisers and
 * comments lists.
 */
public class JsCallUserIcon {
    @JavascriptInterface
    public String getUserIcon(String uid) {
        return CsManager.getAvatarUrl(Long.parseLong(uid), CsManager.CS_FILE_SIZE.SIZE_80);
    }
}
