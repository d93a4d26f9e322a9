package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the weibo SDK's secret part of a post: the whole text (and article) with the
 * secret slice, and the images behind the secret (comma-separated dentry ids).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroBlogCipher implements Serializable {
    @JsonProperty("content")
    private String content;
    @JsonProperty("article")
    private String article;
    @JsonProperty("image_list")
    private String imageList;

    public String getContent() {
        return content;
    }

    public String getArticle() {
        return article;
    }

    public String getImageList() {
        return imageList;
    }
}
