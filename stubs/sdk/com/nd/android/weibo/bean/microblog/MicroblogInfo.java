package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the weibo SDK's post as the microblog service answers it: ids, author, text (the
 * visible text; the whole text with its secret slice is in the cipher), images (comma-separated
 * dentry ids; addition holds their addresses and sizes), circle scope, vote, the post it forwards,
 * source, place, the secret's visibility rule, and counts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("mid")
    private long mid;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("content")
    private String content;
    @JsonProperty("article")
    private String article;
    @JsonProperty("image")
    private String image;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("created_at")
    private Date createdAt;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("scope_name")
    private String scopeName;
    @JsonProperty("vote_id")
    private String voteId;
    @JsonProperty("root")
    private MicroblogInfo microblogRoot;
    @JsonProperty("root_status")
    private int rootStatus;
    @JsonProperty("status")
    private int status;
    @JsonProperty("source")
    private String source;
    @JsonProperty("geo")
    private MicroblogGeo geo;
    @JsonProperty("audio_id")
    private String audioId;
    @JsonProperty("video_id")
    private String videoId;
    @JsonProperty("cipher")
    private String microBlogCipher;
    @JsonProperty("visibility")
    private MicroblogVisibility visibility;
    @JsonProperty("publish_type")
    private int publishType;
    @JsonProperty("glance_num")
    private int glanceNum;
    @JsonProperty("retweet_num")
    private int retweetNum;
    @JsonProperty("use_partition")
    private boolean usePartition;

    /** Copies every field of the other post into this one. */
    protected void copyFrom(MicroblogInfo other) {
        id = other.id;
        mid = other.mid;
        uid = other.uid;
        content = other.content;
        article = other.article;
        image = other.image;
        addition = other.addition;
        createdAt = other.createdAt;
        scopeType = other.scopeType;
        scopeId = other.scopeId;
        scopeName = other.scopeName;
        voteId = other.voteId;
        microblogRoot = other.microblogRoot;
        rootStatus = other.rootStatus;
        status = other.status;
        source = other.source;
        geo = other.geo;
        audioId = other.audioId;
        videoId = other.videoId;
        microBlogCipher = other.microBlogCipher;
        visibility = other.visibility;
        publishType = other.publishType;
        glanceNum = other.glanceNum;
        retweetNum = other.retweetNum;
        usePartition = other.usePartition;
    }

    public String getId() {
        return id;
    }

    public long getMid() {
        return mid;
    }

    public long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getArticle() {
        return article;
    }

    public String getImage() {
        return image;
    }

    public String getAddition() {
        return addition;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getScopeType() {
        return scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    /** Posted to a circle (a group of users) rather than to everyone. */
    public boolean isCircleScope() {
        return "circle".equals(scopeType);
    }

    public String getVoteId() {
        return voteId;
    }

    public MicroblogInfo getMicroblogRoot() {
        return microblogRoot;
    }

    /** 1: the forwarded post is there, 2: its author deleted it, 3: the system hid it. */
    public int getRootStatus() {
        return rootStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public MicroblogGeo getGeo() {
        return geo;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getVideoId() {
        return videoId;
    }

    /** The whole text with its secret slice, as the service hands it (JSON of MicroBlogCipher). */
    public String getMicroBlogCipher() {
        return microBlogCipher;
    }

    public MicroblogVisibility getVisibility() {
        return visibility;
    }

    /** 0: public; other values limit who may collect or praise it. */
    public int getPublishType() {
        return publishType;
    }

    public int getGlanceNum() {
        return glanceNum;
    }

    public int getRetweetNum() {
        return retweetNum;
    }

    public void setRetweetNum(int retweetNum) {
        this.retweetNum = retweetNum;
    }

    /** Pinned to the top of its partition. */
    public boolean isUsePartition() {
        return usePartition;
    }
}
