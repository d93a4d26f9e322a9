package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction (cmtirt) SDK's counter of an object: its praises (and
 * whether and how often the user praised it, how many praises are left), comments, treads and
 * shares, as the interaction service answers them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounter implements Serializable {
    @JsonProperty("object_id")
    private String id;
    @JsonProperty("praise")
    private int praise;
    @JsonProperty("is_praised")
    private boolean praised;
    @JsonProperty("praised_already")
    private int praisedAlready;
    @JsonProperty("praised_remain")
    private int praisedRemain;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("tread")
    private int tread;
    @JsonProperty("is_tread")
    private boolean isTread;
    @JsonProperty("shared")
    private int shared;

    public String getId() {
        return id;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public int getPraisedAlready() {
        return praisedAlready;
    }

    public void setPraisedAlready(int praisedAlready) {
        this.praisedAlready = praisedAlready;
    }

    public int getPraisedRemain() {
        return praisedRemain;
    }

    public void setPraisedRemain(int praisedRemain) {
        this.praisedRemain = praisedRemain;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getTread() {
        return tread;
    }

    public void setTread(int tread) {
        this.tread = tread;
    }

    public boolean isTread() {
        return isTread;
    }

    public void setIsTread(boolean isTread) {
        this.isTread = isTread;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }
}
