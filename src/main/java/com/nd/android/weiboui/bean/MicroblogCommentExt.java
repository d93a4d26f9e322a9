/*
 * Holds one comment: its author's uid and, once set, the user, its text, the id of the object it
 * is on, its scope and the post; the styled texts are transient, so they are lost on serialization
 * and must be built again.
 */
package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * A comment on a post, with its author, the post it is on and its styled texts.
 */
public class MicroblogCommentExt implements Serializable {
    private long uid;
    private String content;
    private String objectId;
    private String scopeType;
    private String scopeId;
    private MicroblogUser user;
    private MicroblogInfoExt microblogInfoExt;
    /**
     * Null until set and after deserialization, so readers fall back to content.
     */
    private transient CharSequence contentSS;
    private transient CharSequence sourceToSS;

    /**
     * Only uid, content and objectId are set here; user has a setter, while the scope fields and
     * the post have none in this class and start null.
     */
    public MicroblogCommentExt(long uid, String content, String objectId) {
        this.uid = uid;
        this.content = content;
        this.objectId = objectId;
    }

    public long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getScopeType() {
        return scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public MicroblogUser getUser() {
        return user;
    }

    public void setUser(MicroblogUser user) {
        this.user = user;
    }

    public MicroblogInfoExt getMicroblogInfoExt() {
        return microblogInfoExt;
    }

    public CharSequence getContentSS() {
        return contentSS;
    }

    public void setContentSS(CharSequence contentSS) {
        this.contentSS = contentSS;
    }

    public void setSourceToSS(CharSequence sourceToSS) {
        this.sourceToSS = sourceToSS;
    }

    @Override
    public String toString() {
        // For uid 7 on object p1 with text hi this gives "comment of 7 on p1: hi".
        return "comment of " + uid + " on " + objectId + ": " + content;
    }
}
