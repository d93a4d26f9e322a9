/*
 * Serializable, which lets NoteDetailActivity pass a whole note as an Intent extra. The author,
 * report count, excerpt id and times have getters but no setters, so they change only through
 * merge or deserialization. NoteItemViewModel changes praiseCount and iPraised in place after a
 * praise.
 */
package com.nd.ele.android.note.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A note as the gateway shows it to the signed-in user: its text, where it was written (target,
 * biz view and biz data), its author and what the user has done with it (praised, excerpted,
 * reported).
 */
public class NoteVo implements Serializable {
    private String id;
    private String targetId;
    private String targetName;
    private String bizView;
    /**
     * Gson maps the JSON key biz_param onto bizData, so renaming this field does not change the
     * wire name.
     */
    @SerializedName("biz_param")
    private String bizData;
    private boolean open;
    private String content;
    /**
     * Compared with the signed-in user's uid to decide whether the note is the user's own.
     */
    private long userId;
    private String userName;
    private int praiseCount;
    private boolean iPraised;
    private boolean iExcerpted;
    private boolean iReported;
    /**
     * NoteItemViewModel treats four or more on the user's own note as a separate case.
     */
    private int reportCount;
    /**
     * NoteItemViewModel treats a non-empty value on the user's own note as a separate case, tested
     * with TextUtils.isEmpty.
     */
    private String excerptNoteId;
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean getiPraised() {
        return iPraised;
    }

    public void setiPraised(boolean iPraised) {
        this.iPraised = iPraised;
    }

    public boolean getiExcerpted() {
        return iExcerpted;
    }

    public void setiExcerpted(boolean iExcerpted) {
        this.iExcerpted = iExcerpted;
    }

    public boolean getiReported() {
        return iReported;
    }

    public void setiReported(boolean iReported) {
        this.iReported = iReported;
    }

    public int getReportCount() {
        return reportCount;
    }

    public String getExcerptNoteId() {
        return excerptNoteId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /** Takes what a create, update or excerpt answered. */
    void merge(Note note) {
        // Called through NoteItemViewModel.mergeData. It overwrites id, so a new note gains its
        // server id and isAddNote turns false; target, biz and praise fields keep their old
        // values.
        id = note.getId();
        content = note.getContent();
        open = note.getOpen();
        userId = note.getUserId();
        createTime = note.getCreateTime();
        updateTime = note.getUpdateTime();
    }
}
