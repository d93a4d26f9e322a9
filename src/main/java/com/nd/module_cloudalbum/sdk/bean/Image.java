package com.nd.module_cloudalbum.sdk.bean;

/**
 * An image of an album: its source is an address or a content-service dentry id.
 */
public class Image {
    private String src;

    public Image() {
    }

    public Image(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }
}
