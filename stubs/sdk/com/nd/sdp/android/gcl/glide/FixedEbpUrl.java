package com.nd.sdp.android.gcl.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Stand-in for the vendor Glide helper's address of an image on the content service: the address
 * as Glide's GlideUrl, or null (Glide then shows the placeholder) when there is none.
 */
public class FixedEbpUrl extends GlideUrl {
    private FixedEbpUrl(String url) {
        super(url);
    }

    public static FixedEbpUrl from(String url) {
        return TextUtils.isEmpty(url) ? null : new FixedEbpUrl(url);
    }
}
