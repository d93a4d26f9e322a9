package com.nd.android.weibo.bean.vote;

import java.io.Serializable;

/**
 * Stand-in for the weibo SDK's option of a vote: its id, text and image.
 */
public class VoteItem implements Serializable {
    private String id;
    private String content;
    private String image;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
