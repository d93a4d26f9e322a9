package com.nd.module_cloudalbum.ui.util;

import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;

/**
 * Turns what an album image holds as its source into an address the image loader can fetch.
 */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    /**
     * An address (http, https, file, drawable, assets) stays as it is; anything else is a
     * content-service dentry id and becomes its download address.
     */
    public static String toImageUrl(String src) {
        if (TextUtils.isEmpty(src) || src.contains("://")) {
            return src;
        }
        return CsManager.getDownCsUrlByRangeDen(src);
    }
}
