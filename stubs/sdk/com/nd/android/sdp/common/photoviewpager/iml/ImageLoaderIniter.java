package com.nd.android.sdp.common.photoviewpager.iml;

/**
 * Stand-in for the vendor photo viewer's image-loader set-up; the viewer stand-in uses the app's
 * image loader as it is, so there is nothing to set up.
 */
public enum ImageLoaderIniter {
    INSTANCE;

    public void init() {
    }
}
