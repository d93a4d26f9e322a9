/*
 * A single client created eagerly, so every image download shares its connection pool and
 * timeouts.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The one HTTP client of the user-info view's image downloads.
 */
final class OkHttpManager {
    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private final OkHttpClient mClient = new OkHttpClient();

    private OkHttpManager() {
        // A connection must open within 10 s and each read must finish within 20 s, or the
        // download fails.
        mClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mClient.setReadTimeout(20, TimeUnit.SECONDS);
    }

    static OkHttpManager instance() {
        return INSTANCE;
    }

    OkHttpClient getClient() {
        return mClient;
    }
}
