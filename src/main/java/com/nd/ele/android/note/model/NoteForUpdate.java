/*
 * Write-only request body for changing an existing note: new text, public flag, link and target;
 * unlike the create body it has no biz view, parameter or context.
 */
package com.nd.ele.android.note.model;

/** The body of a change to one's own note. */
public class NoteForUpdate {
    private String content;
    private boolean open;
    private String bizUrl;
    private String targetId;
    private String targetName;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
