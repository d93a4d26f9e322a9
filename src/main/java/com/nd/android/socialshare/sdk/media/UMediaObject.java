package com.nd.android.socialshare.sdk.media;

/**
 * 可分享的媒体
 */
public interface UMediaObject {
    /**
     * True for media that carry more than plain text (an image, a link card).
     */
    boolean isMultiMedia();
}
