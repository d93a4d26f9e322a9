/*
 * Write-only request body for creating a note. Its setters fill in the text, whether the note is
 * public, the target it belongs to, and the biz view, parameter, link and context that say where
 * it was written.
 */
package com.nd.ele.android.note.model;

/** The body of a new note. */
public class NoteForCreate {
    private String targetId;
    private String bizUrl;
    /**
     * Starts false, so a new note stays non-public unless setOpen(true) is called.
     */
    private boolean open;
    private String content;
    private String bizView;
    private String bizParam;
    private String targetName;
    private String contextId;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }
}
