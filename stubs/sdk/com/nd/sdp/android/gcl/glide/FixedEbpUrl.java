package com.nd.sdp.android.gcl.glide;

/**
 * Stand-in for the vendor Glide helper that gives a content-service address a fixed cache key;
 * here the address itself is the model Glide loads.
 */
public final class FixedEbpUrl {
    private FixedEbpUrl() {
    }

    public static String from(String url) {
        return url;
    }
}
