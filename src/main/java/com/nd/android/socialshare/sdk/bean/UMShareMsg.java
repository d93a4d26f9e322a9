/*
 * Bundles the text, an optional weibo id to reply to and the media of one post;
 * CustomPlatformShareTask hands it to SocialService.share.
 */
package com.nd.android.socialshare.sdk.bean;

import com.nd.android.socialshare.sdk.media.UMediaObject;

/**
 * 一次分享的消息：文字、媒体，及回复的微博id
 */
public class UMShareMsg {
    public String mText;
    public String mWeiBoId;
    private UMediaObject mMedia;

    public void setMediaData(UMediaObject media) {
        mMedia = media;
    }

    public UMediaObject getMedia() {
        return mMedia;
    }
}
