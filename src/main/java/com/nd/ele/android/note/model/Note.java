/*
 * Read-only holder of the six note fields that a create, update or excerpt call returns;
 * NoteVo.merge copies every one of them into the note on screen.
 */
package com.nd.ele.android.note.model;

/** A note as a create, update or excerpt answers it. */
public class Note {
    private String id;
    private String content;
    private boolean open;
    private long userId;
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean getOpen() {
        return open;
    }

    public long getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
