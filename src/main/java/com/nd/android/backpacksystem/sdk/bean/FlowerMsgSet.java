package com.nd.android.backpacksystem.sdk.bean;

import android.text.TextUtils;

/**
 * 花朵留言设置: a user's flower message, a text (msgType 0) or a voice clip (msgType 1, msgText
 * holding the clip's dentry id, duration in ms, msgPath the downloaded file once there is one).
 * type tells which message it is (0: the one shown on the user's flower circle).
 */
public class FlowerMsgSet {
    private long uid;
    private int type;
    private int msgType;
    private String msgText;
    private long duration;
    private String msgPath;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMsgPath() {
        return msgPath;
    }

    public void setMsgPath(String msgPath) {
        this.msgPath = msgPath;
    }

    /** Whether the other set holds the same message (kind and text). */
    public boolean equalText(FlowerMsgSet other) {
        return other != null && msgType == other.msgType && TextUtils.equals(msgText, other.msgText);
    }
}
